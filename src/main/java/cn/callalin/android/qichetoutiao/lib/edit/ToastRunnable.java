package cn.callalin.android.qichetoutiao.lib.edit;

import cn.callalin.android.core.ui.DialogHelper;

/**
 * Shows the text as a toast, on the UI thread.
 */
class ToastRunnable implements Runnable {
    final String text;

    ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        DialogHelper.showToast(text);
    }
}
