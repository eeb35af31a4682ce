package cn.callalin.android.feedback;

/**
 * Runs on the UI thread when a submit has ended: closes the loading dialog, and the page too when
 * the feedback was sent (after a failure the text stays for another try).
 */
class SendResultRunnable implements Runnable {
    final FeedbackActivity activity;
    final boolean success;

    SendResultRunnable(FeedbackActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (success) {
            activity.finish();
        }
    }
}
