/*
 * Click handler for a submit confirmation: it submits the exam on the practice session, then
 * dismisses the dialog that asked.
 */
package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.view.View;

class ConfirmSubmitClickListener implements View.OnClickListener {
    final Practice2 practice;
    final Dialog dialog;

    ConfirmSubmitClickListener(Practice2 practice2, Dialog dialog) {
        practice = practice2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Submission runs first, so the dialog closes only after submitExam returns.
        practice.submitExam();
        dialog.dismiss();
    }
}
