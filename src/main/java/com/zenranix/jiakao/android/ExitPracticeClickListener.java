/*
 * Click handler for an exit prompt: it finishes the practice activity, then dismisses the dialog
 * that asked, both in the same click.
 */
package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.view.View;

class ExitPracticeClickListener implements View.OnClickListener {
    final Practice2 practice;
    final Dialog dialog;

    ExitPracticeClickListener(Practice2 practice2, Dialog dialog) {
        practice = practice2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        practice.finish();
        dialog.dismiss();
    }
}
