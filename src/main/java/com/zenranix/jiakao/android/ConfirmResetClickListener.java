/*
 * Click handler for a reset confirmation: it resets the practice session through Practice2, then
 * dismisses the dialog that asked.
 */
package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.view.View;

class ConfirmResetClickListener implements View.OnClickListener {
    final Practice2 practice;
    final Dialog dialog;

    ConfirmResetClickListener(Practice2 practice2, Dialog dialog) {
        practice = practice2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reset runs first, so the dialog stays on screen until resetPractice returns.
        practice.resetPractice();
        dialog.dismiss();
    }
}
