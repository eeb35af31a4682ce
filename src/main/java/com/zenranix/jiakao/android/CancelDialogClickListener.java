/*
 * Click handler whose only action is dismissing the dialog it was built with; nothing is called on
 * the practice session.
 */
package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final Practice2 practice;
    final Dialog dialog;

    CancelDialogClickListener(Practice2 practice2, Dialog dialog) {
        practice = practice2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
