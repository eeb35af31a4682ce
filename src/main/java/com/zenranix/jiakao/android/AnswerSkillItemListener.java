/*
 * Opens the detail screen for a row tapped in a sectioned list of answer tips and logs one
 * analytics event per tap. The section number picks the target. Sections 0 and 2 open a bundled
 * asset page in MyWebView. Section 1 reads a traffic-mark folder's desc.txt to choose between
 * three list or preview screens. Rows come from the activity's shared adapter, addressed by
 * section and row index.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.practice.TrafficMarkController;
import com.zenranix.jiakao.android.utils.AppHelper;

class AnswerSkillItemListener extends PinnedHeaderListView.OnItemClickListener {

    final AnswerSkillActivity activity;

    AnswerSkillItemListener(AnswerSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, int index, long l) {
        // position is the section and index the row inside it; sections other than 0, 1 and 2 open
        // nothing but still reach the event logged below.
        if (position == 0) {
            CommonListAdapter.ListItem listItem = activity.adapter.getCommonItem(position, index);
            Intent intent = new Intent(activity, MyWebView.class);
            intent.putExtra("__intent_show_title__", false);
            intent.putExtra("show_progress_", false);
            intent.putExtra("__intent_title__", listItem.title);
            intent.putExtra("page_name", listItem.title);
            intent.putExtra("__intent_url__", "file:///android_asset/" + listItem.params.get("path"));
            activity.startActivity(intent);
        } else if (position == 1) {
            TrafficMarkController.MarkItem item = activity.adapter.getTrafficMarkItem(position, index);
            String desc = DisplayUtils.readText(item.filePath + "/desc.txt");
            // The ".html" test must come before the plain "." test, since any text containing
            // ".html" also contains "."; swapping them would send HTML folders to the preview
            // screen.
            if (desc.contains(".html")) {
                Intent intent = new Intent(activity, MainMarkList.class);
                intent.putExtra("html_list", true);
                intent.putExtra("base_path", item.filePath);
                activity.startActivity(intent);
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
                // Only this branch appends a trailing slash; the other two pass the bare folder
                // path.
                intent.putExtra("base_path", item.filePath + "/");
                activity.startActivity(intent);
            }
        } else if (position == 2) {
            CommonListAdapter.ListItem listItem = activity.adapter.getCommonItem(position, index);
            Intent intent = new Intent(activity, MyWebView.class);
            intent.putExtra("__intent_show_title__", false);
            intent.putExtra("__intent_title__", listItem.title);
            intent.putExtra("__intent_url__", "file:///android_asset/" + listItem.params.get("path"));
            intent.putExtra("show_progress_", false);
            intent.putExtra("page_name", listItem.title);
            activity.startActivity(intent);
        }

        // The label depends only on whether subject equals 201501042; every other value gets the
        // second label.
        String prepend = activity.subject == 201501042 ? "科目四" : "科目一";
        AppHelper.onEvent("驾考首页-" + prepend + "-答题技巧-子项");
    }
}
