/*
 * Callable that builds and shows a plain alert dialog through DialogHelper.createAlertDialog, so
 * that DialogHelper.showAlertDialog can run the build on the UI thread through DialogWaitTask when
 * called from another thread.
 */
package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.Dialog;

import java.util.concurrent.Callable;

final class AlertDialogTask implements Callable {
    final Activity activity;
    final String title;
    final String message;

    AlertDialogTask(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public Object call() throws Exception {
        return createDialog();
    }

    public Dialog createDialog() throws Exception {
        return DialogHelper.createAlertDialog(activity, title, message);
    }
}
