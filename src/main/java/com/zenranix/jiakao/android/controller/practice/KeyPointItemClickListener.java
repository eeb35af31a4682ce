/*
 * Opens the tapped key-point row in MyWebView, loading the HTML file named by the row's path
 * parameter from the app's assets with the title bar and progress display turned off. It then logs
 * the tap through the controller.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.MyWebView;

class KeyPointItemClickListener implements AdapterView.OnItemClickListener {
    final KeyPointPageController controller;

    KeyPointItemClickListener(KeyPointPageController keyPointPageController) {
        this.controller = keyPointPageController;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexed by list position, so this order must match the rows in the controller's
        // dataList.
        String[] pageNames = new String[]{"2013新交规", "交规巧记忆", "八种交警手势", "处罚相关题", "罚款金额题", "最低、最高时速题", "安全距离题", "日期类题", "易混淆知识"};
        Intent intent = new Intent(this.controller.commonList, MyWebView.class);
        intent.putExtra("__intent_show_title__", false);
        intent.putExtra("show_progress_", false);
        intent.putExtra("__intent_title__", this.controller.dataList.get(position).title);
        intent.putExtra("page_name", pageNames[position]);
        intent.putExtra("__intent_url__", "file:///android_asset/" + this.controller.dataList.get(position).params.get("path"));
        this.controller.commonList.startActivity(intent);
        this.controller.logKeyPointEvent(position);
    }
}
