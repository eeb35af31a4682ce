/*
 * Applies the choice made in the auto-remove count dialog. It closes the dialog and turns the
 * adapter's zero-based row into a count. Only when that count differs from the saved one does it
 * reset the streak, save the new count and update the count label on the page.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.PracticeDao;

import cn.callalin.android.core.ui.DialogHelper;

class ConfirmClickListener implements View.OnClickListener {
    final RabbitDialog dialog;
    final ErrorQuestionController.NumberAdapter adapter;
    final SettingClickListener settingClickListener;
    final UserSettings userSettings;

    ConfirmClickListener(SettingClickListener settingClickListener, RabbitDialog rabbitDialog, ErrorQuestionController.NumberAdapter numberAdapter, UserSettings userSettings) {
        this.settingClickListener = settingClickListener;
        this.dialog = rabbitDialog;
        this.adapter = numberAdapter;
        this.userSettings = userSettings;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // Rows hold the numbers 1 to 10, so row index 2 becomes a count of 3.
        int selectedIndex = this.adapter.getSelectedIndex() + 1;
        if (selectedIndex != this.userSettings.getAutoRemoveRightCount()) {
            PracticeDao.resetContinuousRight();
            this.userSettings.setAutoRemoveRightCount(selectedIndex);
            this.userSettings.save();
            ((TextView) this.settingClickListener.controller.activity.findViewById(R.id.error_question_right_count)).setText(this.userSettings.getAutoRemoveRightCount() + "次");
        }
        // The toast appears even when the count was unchanged and nothing was saved.
        DialogHelper.showToastOnMainThread(this.settingClickListener.controller.activity, "已设置为做对" + selectedIndex + "次后移除错题");
    }
}
