/*
 * Handles the auto-remove checkbox on the error-question page. Each toggle resets the
 * continuous-right streak in PracticeDao, saves the new flag to the user settings, redraws the
 * on/off panels and logs an event. Turning it on also shows a toast with the saved right-answer
 * count.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.widget.CompoundButton;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;

import cn.callalin.android.core.ui.DialogHelper;

class AutoRemoveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ErrorQuestionController controller;

    AutoRemoveCheckListener(ErrorQuestionController errorQuestionController) {
        this.controller = errorQuestionController;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PracticeDao.resetContinuousRight();
        UserSettings userSettings = MyApplication.getInstance().getUserSettings();
        userSettings.setAutoRemoveError(isChecked);
        userSettings.save();
        // Passes false because the checkbox already shows the user's choice, so refreshView only
        // swaps the on/off panels.
        this.controller.refreshView(false);
        if (isChecked) {
            AppHelper.onEvent(this.controller.buildEventName("自动移除错题（开启）"));
            DialogHelper.showToastOnMainThread(this.controller.activity, "已设置为做对" + userSettings.getAutoRemoveRightCount() + "次后移除错题");
            return;
        }
        AppHelper.onEvent(this.controller.buildEventName("自动移除错题（关闭）"));
    }
}
