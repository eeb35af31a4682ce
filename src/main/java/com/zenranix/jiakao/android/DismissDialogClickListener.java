/*
 * Click handler whose whole action is dismissing the dialog passed at construction; the practice
 * session is left as it was.
 */
package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Practice2 practice;
    final Dialog dialog;

    DismissDialogClickListener(Practice2 practice2, Dialog dialog) {
        practice = practice2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
