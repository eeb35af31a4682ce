/*
 * Handles a tap on a traffic-mark category. It logs a fixed analytics event for positions 0 to 4
 * and reads that category's desc.txt to choose the next screen. The screen is an HTML list, an
 * image preview that receives the text, or another CommonList rooted at the category's folder.
 * Each new Intent is stored in the controller's intent field before it is started.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.MainMarkList;
import com.zenranix.jiakao.android.MarkListPreview;
import com.zenranix.jiakao.android.utils.AppHelper;

class MarkItemClickListener implements AdapterView.OnItemClickListener {
    final TrafficMarkController controller;

    MarkItemClickListener(TrafficMarkController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions above 4 log no event but still open their category below.
        switch (i) {
            case 0:
                AppHelper.onEvent("交通标志页交通标志大全");
                break;
            case 1:
                AppHelper.onEvent("交通标志页汽车仪表盘指示灯");
                break;
            case 2:
                AppHelper.onEvent("交通标志页车内功能按键");
                break;
            case 3:
                AppHelper.onEvent("交通标志页新版交警手势");
                break;
            case 4:
                AppHelper.onEvent("交通标志页交通事故图解");
                break;
        }

        // The content of desc.txt decides which screen shows the category
        String text = DisplayUtils.readText(controller.dataList.get(i).filePath + "/desc.txt");
        // The ".html" test must come before the "." test, since any text containing ".html" also
        // contains "." and would otherwise open the preview screen.
        if (text.contains(".html")) {
            controller.intent = new Intent(controller.commonList, MainMarkList.class);
            controller.intent.putExtra("html_list", true);
            controller.intent.putExtra("base_path", controller.dataList.get(i).filePath);
            controller.commonList.startActivity(controller.intent);
        } else if (text.contains(".")) {
            controller.intent = new Intent(controller.commonList, MarkListPreview.class);
            controller.intent.putExtra("base_path", controller.dataList.get(i).filePath);
            controller.intent.putExtra("desc", text);
            controller.commonList.startActivity(controller.intent);
        } else {
            // Text without any dot is treated as a folder of subcategories and opens another list
            // screen.
            controller.intent = new Intent(controller.commonList, CommonList.class);
            controller.intent.putExtra("change_title_", false);
            controller.intent.putExtra("__list_type__", 1988);
            controller.intent.putExtra("__title__", "交通标志");
            // The trailing slash matters because loadMarks appends "desc.txt" directly to
            // base_path.
            controller.intent.putExtra("base_path", controller.dataList.get(i).filePath + "/");
            controller.commonList.startActivity(controller.intent);
        }
    }
}
