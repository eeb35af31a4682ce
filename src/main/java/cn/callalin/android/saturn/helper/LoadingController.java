/*
 * Runs a blocking LoadingTask on ActivityTracker's executor while a lazily built LoadingDialog
 * shows progress. Every dialog change is posted to the UI thread. Flow: an optional loading text,
 * then either a success tip or a dismissal, or a failure tip on exception. After that the optional
 * callback is posted to the UI thread.
 */
package cn.callalin.android.saturn.helper;

import android.app.Activity;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.LoadingDialog;

public class LoadingController {

    /**
     * Built only by getLoadingDialog, which callers reach from posted UI runnables.
     */
    private LoadingDialog loadingDialog;
    private final Activity activity;

    public interface LoadingTask {
        void doLoading() throws Exception;
    }

    public interface LoadingCallback {
        void onLoadingSuccess();

        void onLoadingFailure();
    }

    public LoadingController(Activity activity) {
        this.activity = activity;
    }

    public LoadingDialog load(LoadingTask task, String loadingMessage, String successMessage, String defaultErrorMessage) {
        loadWithCallback(task, loadingMessage, successMessage, defaultErrorMessage, null);
        // The field is set only once a posted UI action first calls getLoadingDialog, so this can
        // return null if that has not run yet.
        return loadingDialog;
    }

    public void loadWithCallback(
            final LoadingTask task,
            final String loadingMessage,
            final String successMessage,
            final String defaultErrorMessage,
            final LoadingCallback callback) {

        // With an empty loading message, no dialog is shown while the task runs.
        if (MiscUtils.isNotEmpty(loadingMessage))
            showLoadingText(loadingMessage);

        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the executor thread, not the UI thread.
                    task.doLoading();
                    // With a success message the dialog turns into a tip with the success icon.
                    // Without one, it is simply dismissed.
                    if (MiscUtils.isNotEmpty(successMessage))
                        showTips(successMessage, R.drawable.saturn__widget_tips_dialog_success_icon);
                    else
                        dismissLoading();
                    if (callback != null) {
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoadingSuccess();
                            }
                        });
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Message precedence is defaultErrorMessage, then the exception's message from
                    // ExceptionReporter.getMessage, then a fixed fallback text. For example, a
                    // null default with an exception message "timeout" shows "timeout".
                    String message = defaultErrorMessage;
                    if (MiscUtils.isEmpty(message)) {
                        message = ExceptionReporter.getMessage(exception);
                    }
                    if (MiscUtils.isEmpty(message)) {
                        message = "网络不给力";
                    }
                    showTips(message, R.drawable.saturn__widget_tips_dialog_fail_icon);
                    if (callback != null) {
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoadingFailure();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Posted to the UI thread. It builds the dialog first if none exists yet.
     */
    public void dismissLoading() {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoadingDialog().dismiss();
            }
        });
    }

    private LoadingController showLoadingText(final String loadingMessage) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoadingDialog().showLoading(loadingMessage);
            }
        });
        return this;
    }

    /**
     * Package-private and final. It posts the tip to the UI thread, so it can be called from the
     * worker thread.
     */
    final void showTips(final String tips, final int resId) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoadingDialog().showTips(tips, resId);
            }
        });
    }

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    public void showFailure(int topicId, int errorCode, String message) {
        String errorMessage = message;
        // Only the message reaches the dialog, shown as a failure tip.
        showTips(errorMessage, R.drawable.saturn__widget_tips_dialog_fail_icon);
    }
}
