/*
 * Starts error-question practice for the tapped row, or shows an empty-list toast when the row's
 * count is zero, and logs the tap in both cases.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.utils.AppHelper;

import cn.callalin.android.core.ui.DialogHelper;

class PracticeItemClickListener implements AdapterView.OnItemClickListener {
    final ErrorQuestionController controller;

    PracticeItemClickListener(ErrorQuestionController errorQuestionController) {
        this.controller = errorQuestionController;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonListAdapter.ListItem listItem = (CommonListAdapter.ListItem) parent.getItemAtPosition(position);
        // count is the value last written by ErrorQuestionController, so a row shown as 0 never
        // opens practice.
        if ((Integer) listItem.params.get("count") > 0) {
            Intent intent = new Intent(this.controller.activity, Practice2.class);
            // Chapter 0, from the all-errors row, is passed on as is.
            intent.putExtra("__chapter__", (Integer) listItem.params.get("chapter"));
            // practice mode 5: error question practice
            intent.putExtra("__pratice_mode__", Practice2.MODE_ERROR);
            // Request code 1999 makes ErrorQuestionController.onActivityResult recount the
            // chapters on return.
            this.controller.activity.startActivityForResult(intent, 1999);
        } else {
            DialogHelper.showToastOnMainThread(this.controller.activity, "当前错题为空！");
        }
        AppHelper.onEvent(this.controller.buildEventName("子项"));
    }
}
