/*
 * Handles a tap in the count picker list by moving the highlight to the tapped row, previewing the
 * matching count in the dialog's label and logging an event. Nothing is saved here;
 * ConfirmClickListener reads the selection when the dialog's OK view is pressed.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenranix.jiakao.android.utils.AppHelper;

class NumberItemClickListener implements AdapterView.OnItemClickListener {
    final ErrorQuestionController.NumberAdapter adapter;
    final TextView countView;
    final SettingClickListener settingClickListener;

    NumberItemClickListener(SettingClickListener settingClickListener, ErrorQuestionController.NumberAdapter numberAdapter, TextView textView) {
        this.settingClickListener = settingClickListener;
        this.adapter = numberAdapter;
        this.countView = textView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.adapter.select(position, view);
        this.countView.setText((position + 1) + "次");
        AppHelper.onEvent(this.settingClickListener.controller.buildEventName("自动移除设置-数选择"));
    }
}
