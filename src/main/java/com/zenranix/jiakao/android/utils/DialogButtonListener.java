/*
 * Relays RabbitDialog button clicks to the task's negative or positive listener with the matching
 * button constant, and skips null listeners. The dialog is read from the one-slot array at click
 * time, because the task fills that slot only after creating this callback.
 */
package com.zenranix.jiakao.android.utils;

import android.content.DialogInterface;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class DialogButtonListener implements RabbitDialog.DialogCallback {
    final RabbitDialogTask parentTask;
    final RabbitDialog[] dialogs;

    DialogButtonListener(RabbitDialogTask parentTask, RabbitDialog[] dialogs) {
        this.parentTask = parentTask;
        this.dialogs = dialogs;
    }

    @Override
    public void onNegativeClick() {
        if (parentTask.negativeListener != null)
            parentTask.negativeListener.onClick(dialogs[0], DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public void onPositiveClick() {
        if (parentTask.positiveListener != null)
            parentTask.positiveListener.onClick(dialogs[0], DialogInterface.BUTTON_POSITIVE);
    }
}
