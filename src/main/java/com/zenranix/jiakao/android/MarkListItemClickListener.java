/*
 * Routes a tap on a mark list row to the next screen: inside an HTML list it opens the chosen page
 * in MainMarkList, and otherwise the row folder's desc.txt decides between a nested HTML list, a
 * preview, or another folder list. Each intent carries a base_path extra.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.DisplayUtils;

class MarkListItemClickListener implements AdapterView.OnItemClickListener {
    final MainMarkList activity;

    MarkListItemClickListener(MainMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In an HTML list the row position indexes descLines, and the page name is the text after
        // the first '=' in that line, so "a=b" gives "b"; a line with no '=' makes the [1] index
        // throw.
        if (activity.htmlList) {
            Intent intent = new Intent(activity, MainMarkList.class);
            intent.putExtra("base_path", activity.basePath);
            intent.putExtra("index", position);
            intent.putExtra("desc", activity.descLines);
            intent.putExtra("remove_title", false);
            intent.putExtra("change_title", true);
            intent.putExtra("base_page_name", activity.descLines.get(position).split("=")[1]);
            activity.startActivity(intent);
            return;
        }
        // Otherwise the row's folder path is read for desc.txt, and that text picks the target
        // screen.
        String desc = DisplayUtils.readFile(activity.dataList.get(position).path + "/desc.txt");
        // The .html test must run before the plain-dot test, since any text containing .html also
        // contains a dot; swapping them would send HTML lists to the preview.
        if (desc.contains(".html")) {
            Intent intent = new Intent(activity, MainMarkList.class);
            intent.putExtra("html_list", true);
            intent.putExtra("base_path", activity.dataList.get(position).path);
            activity.startActivity(intent);
        } else if (desc.contains(".")) {
            Intent intent = new Intent(activity, MarkListPreview.class);
            intent.putExtra("base_path", activity.dataList.get(position).path);
            intent.putExtra("desc", desc);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainMarkList.class);
            intent.putExtra("base_path", activity.dataList.get(position).path);
            activity.startActivity(intent);
        }
    }
}
