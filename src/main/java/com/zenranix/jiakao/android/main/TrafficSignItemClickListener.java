/*
 * Opens the screen for a tapped traffic-sign category. The item's folder comes from the activity's
 * adapter, and the folder's desc.txt decides the target screen.
 */
package com.zenranix.jiakao.android.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.MainMarkList;
import com.zenranix.jiakao.android.MarkListPreview;
import com.zenranix.jiakao.android.controller.practice.TrafficMarkController;

/***
 * 跳转到交通一览
 */
class TrafficSignItemClickListener implements AdapterView.OnItemClickListener {
    final TrafficSignsActivity activity;

    TrafficSignItemClickListener(TrafficSignsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrafficMarkController.MarkItem item = activity.adapter.getMarkItem(position);
        String desc = DisplayUtils.readTextFile(item.filePath + "/desc.txt");
        // The checks run in order. Text containing ".html" opens the HTML list, other text with a
        // dot opens the preview with that text, and text without a dot opens the list screen. For
        // example, "a.html" matches the first branch before the general dot test.
        if (desc.contains(".html")) {
            Intent htmlIntent = new Intent(activity, MainMarkList.class);
            htmlIntent.putExtra("html_list", true);
            htmlIntent.putExtra("base_path", item.filePath);
            activity.startActivity(htmlIntent);
        } else if (desc.contains(".")) {
            Intent intent = new Intent(activity, MarkListPreview.class);
            intent.putExtra("base_path", item.filePath);
            intent.putExtra("desc", desc);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, CommonList.class);
            intent.putExtra("change_title_", false);
            intent.putExtra("__list_type__", 1988);
            intent.putExtra("__title__", "交通标志");
            // Only this branch adds a trailing slash to the folder path.
            intent.putExtra("base_path", item.filePath + "/");
            activity.startActivity(intent);
        }
    }
}
