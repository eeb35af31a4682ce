/*
 * Opens a text screen with a fixed law-and-regulations title for the tapped row and passes the
 * row's "path" param as the text file path.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;

import java.util.List;

class MainLawItemClickListener implements AdapterView.OnItemClickListener {
    final MainLawList list;
    final List dataList;

    MainLawItemClickListener(MainLawList list, List dataList) {
        this.list = list;
        this.dataList = dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(list, ShowTextContent.class);
        // The click position indexes dataList directly, so the list must match the adapter's rows
        // one to one, and each element must be a ListItem.
        CommonListAdapter.ListItem item = (CommonListAdapter.ListItem) dataList.get(position);
        intent.putExtra("__title__", "法律法规");
        intent.putExtra("__show_loading__", true);
        // String.valueOf turns a missing path into the text "null".
        intent.putExtra("__text_path__", String.valueOf(item.params.get("path")));
        list.startActivity(intent);
    }
}
