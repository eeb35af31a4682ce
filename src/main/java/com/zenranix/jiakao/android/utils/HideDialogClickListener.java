/*
 * Click handler that only closes the dialog; the download keeps running and is still installed
 * when it completes.
 */
package com.zenranix.jiakao.android.utils;

import android.view.View;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

final class HideDialogClickListener implements View.OnClickListener {
    final RabbitDialog dialog;

    HideDialogClickListener(RabbitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
