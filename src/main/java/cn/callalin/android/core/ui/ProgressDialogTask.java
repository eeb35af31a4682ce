/*
 * Callable that builds and shows a non-cancelable progress dialog through
 * DialogHelper.createProgressDialog. DialogHelper.showProgressDialog uses it when called off the
 * main thread, waiting on the result through DialogWaitTask.
 */
package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.Dialog;

import java.util.concurrent.Callable;

final class ProgressDialogTask implements Callable {
    final Activity activity;
    final String message;

    ProgressDialogTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Object call() throws Exception {
        return createDialog();
    }

    public Dialog createDialog() throws Exception {
        return DialogHelper.createProgressDialog(activity, message);
    }
}
