/*
 * Button callbacks of the submit dialog. Both buttons clear submitDialogShown so the dialog can be
 * shown again. Confirm also logs one of two analytics events, chosen by the kemu-one setting, and
 * then calls submitExam.
 */
package com.zenranix.jiakao.android.controller.exam;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.ExamSession;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.utils.AppHelper;

class SubmitDialogListener implements RabbitDialog.DialogCallback {
    final ExamCountdown timer;
    final ExamSession session;

    SubmitDialogListener(ExamCountdown timer, ExamSession session) {
        this.timer = timer;
        this.session = session;
    }

    @Override
    public void onConfirm() {
        // Cleared before submitting, so a later showSubmitDialog call is not blocked.
        timer.submitDialogShown = false;
        if (MyApplication.getInstance().getUserSettings().isKemuOne()) {
            AppHelper.onEvent("\u9a7e\u8003\u9996\u9875-\u79d1\u76ee\u4e00-\u6a21\u62df\u8003\u8bd5-\u4ea4\u5377");
        } else {
            AppHelper.onEvent("\u9a7e\u8003\u9996\u9875-\u79d1\u76ee\u56db-\u6a21\u62df\u8003\u8bd5-\u4ea4\u5377");
        }
        timer.submitExam(session);
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the dialog; the countdown keeps running.
        timer.submitDialogShown = false;
    }
}
