/*
 * Closes the loading dialog after its background task and clears the dialog's loading listener.
 */
package cn.callalin.android.ui.widget;

class DismissRunnable implements Runnable {
    final LoadingTaskRunnable loadingRunnable;
    DismissRunnable(LoadingTaskRunnable loadingRunnable) {
        this.loadingRunnable = loadingRunnable;
    }
    @Override
    public void run() {
        loadingRunnable.alertDialog.dismiss();
        loadingRunnable.alertDialog.loadingListener = null;
    }
}
