/*
 * Callable that holds everything needed for a confirm dialog, so DialogHelper.showConfirmDialog
 * can pass it to DialogWaitTask when called off the main thread. call() builds and shows the
 * dialog through DialogHelper.createConfirmDialog.
 */
package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.concurrent.Callable;

final class ConfirmDialogTask implements Callable {
    final Activity activity;
    final String title;
    final String message;
    /**
     * Attached to the 确定 button; the dialog is not cancelable, so one of the two buttons has to
     * end it.
     */
    final DialogInterface.OnClickListener positiveListener;
    /**
     * Attached to the 取消 button.
     */
    final DialogInterface.OnClickListener negativeListener;

    ConfirmDialogTask(Activity activity, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public Object call() throws Exception {
        return createDialog();
    }

    public Dialog createDialog() throws Exception {
        return DialogHelper.createConfirmDialog(activity, title, message, positiveListener, negativeListener);
    }
}
