package com.zenranix.jiakao.android.controller.practice;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;

/**
 * Confirm action for ErrorQuestionController. It clears stored errors first, then resets the page's
 * rows. The "清空" event is logged only when events are enabled; cancel does nothing.
 */
class ClearFavoriteCallback implements RabbitDialog.DialogCallback {
    final ErrorQuestionController controller;

    ClearFavoriteCallback(ErrorQuestionController controller) {
        this.controller = controller;
    }

    public void onConfirm() {
        PracticeDao.clearErrors();
        this.controller.clearCounts();
        if (MyApplication.getInstance().getUserSettings().isEventEnabled()) {
            AppHelper.onEvent(this.controller.buildEventName("清空"));
        }
    }

    public void onCancel() {
    }
}
