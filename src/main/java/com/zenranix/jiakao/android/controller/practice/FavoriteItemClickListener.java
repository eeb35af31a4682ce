/*
 * Handles taps on favourites rows. A row with a positive count starts Practice2 in favourite mode
 * for that row's chapter with request code 2000, which FavoriteListController.onActivityResult
 * answers by recounting. An empty row shows a toast instead. Each tap is logged as a 子项 event,
 * whether or not practice starts.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.adapter.CommonListAdapter.ListItem;
import com.zenranix.jiakao.android.utils.AppHelper;

import cn.callalin.android.core.ui.DialogHelper;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteListController controller;

    FavoriteItemClickListener(FavoriteListController controller) {
        this.controller = controller;
    }

    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        ListItem item = (ListItem) adapterView
                .getItemAtPosition(position);
        // Unboxing throws NullPointerException if a row has no count entry. Rows built by
        // FavoriteListController always set one.
        int count = (Integer) item.extraData.get("count");
        if (count > 0) {
            Intent intent = new Intent(controller.commonList, Practice2.class);
            // The total row carries chapter 0, which is passed to Practice2 like any other chapter
            // id.
            intent.putExtra("__chapter__",
                    (Integer) item.extraData.get("chapter"));
            intent.putExtra("__pratice_mode__", Practice2.MODE_FAVORITE);
            controller.commonList.startActivityForResult(intent,
                    2000);
        } else {
            DialogHelper.showToastOnMainThread(controller.commonList, "当前收藏为空！");
        }
        AppHelper.onEvent(controller.buildEventName("子项"));
    }
}
