/*
 * Shows progress, alert and confirmation dialogs and toasts so that dialog creation always runs on
 * the Android main thread. Each public show method returns null when the activity is null or
 * finishing, builds the dialog directly when already on the main thread, and otherwise wraps the
 * matching create method in a task for runOnMainThreadAndWait. That method queues the task with
 * runOnUiThread and blocks the caller on a latch until the dialog is handed back. Toasts are
 * posted to a main-looper handler without waiting.
 */
package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * 弹出对话框、toast等
 */
public class DialogHelper {
    /**
     * Bound to the main looper when the class loads, so toasts posted from any thread run on the
     * main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ===================== 进度对话框 ===================================================================
    /**
     * 显示一个进度条
     */
    public static ProgressDialog showProgressDialog(final Activity activity, final String msg) {
        // A finishing activity can no longer host a dialog window, so null is returned and callers
        // must handle it.
        if (activity != null && activity.isFinishing() == false) {
            if (isMainThread()) {
                return createProgressDialog(activity, msg);
            }
            // The background caller blocks until the main thread runs the task, so calling this
            // while the main thread waits on that caller would deadlock.
            return (ProgressDialog) runOnMainThreadAndWait(activity, new ProgressDialogTask(activity, msg));
        }
        return null;
    }

    static ProgressDialog createProgressDialog(Activity activity, String msg) {
        ProgressDialog mDialog = new ProgressDialog(activity);
        // Back key cannot dismiss it, so the caller must dismiss the returned dialog itself.
        mDialog.setCancelable(false);
        mDialog.setMessage(msg);
        mDialog.show();
        return mDialog;
    }

    // ===================== AlertDialog ===================================================================
    public static AlertDialog showAlertDialog(final Activity activity, final String title, final String msg) {
        if (activity != null && activity.isFinishing() == false) {
            if (isMainThread()) {
                return createAlertDialog(activity, title, msg);
            }
            return (AlertDialog) runOnMainThreadAndWait(activity, new AlertDialogTask(activity, title, msg));
        }
        return null;
    }

    static AlertDialog createAlertDialog(Activity activity, String title, String msg) {
        // Uses the default theme, unlike confirm dialogs, which go through createBuilder.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(msg);
        // With a null listener the button only closes the dialog.
        builder.setPositiveButton("确定", null);
        AlertDialog mDialog = builder.create();
        mDialog.show();
        return mDialog;
    }

    // ===================== 确认对话框 ===================================================================
    public static AlertDialog showConfirmDialog(final Activity activity, final String msg, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        // Fills in "确认" as the default title.
        return showConfirmDialog(activity, "确认", msg, positiveListener, negativeListener);
    }

    public static AlertDialog showConfirmDialog(final Activity activity, final String title, final String msg, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        if (activity != null && activity.isFinishing() == false) {
            if (isMainThread()) {
                return createConfirmDialog(activity, title, msg, positiveListener, negativeListener);
            }
            return (AlertDialog) runOnMainThreadAndWait(activity, new ConfirmDialogTask(activity, title, msg, positiveListener, negativeListener));
        }
        return null;
    }

    static AlertDialog createConfirmDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Themed builder from createBuilder, so on Honeycomb and later this dialog uses the Holo
        // light theme.
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setTitle(title).setMessage(msg);
        // Back key and outside touches cannot close it, so the user must press one of the two
        // buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", positiveListener);
        builder.setNegativeButton("取消", negativeListener);
        AlertDialog mDialog = builder.create();
        mDialog.show();
        return mDialog;
    }

    // ===================== 其他方法 ===================================================================
    private static Dialog runOnMainThreadAndWait(final Activity activity, final Callable<Dialog> job) {
        // Single-slot array through which the main-thread task passes the dialog back; it is read
        // only after the latch opens.
        final Dialog[] dialogs = new Dialog[1];
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        activity.runOnUiThread(new DialogWaitTask(dialogs, job, countDownLatch));
        // The queued task shows the dialog anyway, so an interrupt does not stop the wait: the
        // caller still gets the dialog to dismiss, and the interrupt is set again afterwards.
        boolean interrupted = false;
        // Loops because a caught interrupt leaves the count at 1; await is retried until the task
        // brings it to 0.
        while (countDownLatch.getCount() > 0) {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                LogUtils.d("默认替换", e);
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return dialogs[0];
    }

    public static boolean isMainThread() {
        // True only when the current thread is the one the main looper runs on.
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    public static void showToast(final String msg) {
        // Takes its context from ActivityTracker, so it needs no activity and can be called from
        // any thread.
        showToastOnMainThread(ActivityTracker.getContext(), msg);
    }

    public static void showToastOnMainThread(Context ctx, final String message) {
        mainHandler.post(new ToastTask(ctx, message));
    }

    public static AlertDialog.Builder createBuilder(Activity activity) {
        // The Holo light theme constant needs API 11 or higher; older devices get the default
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        }
        return new AlertDialog.Builder(activity);
    }
}
