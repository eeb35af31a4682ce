/*
 * Shows a short toast with the captured message using the activity's application context;
 * BaseTitleActivity.showToast posts it to the UI thread.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final BaseTitleActivity owner;
    final String msg;

    ToastRunnable(BaseTitleActivity activity, String message) {
        this.owner = activity;
        this.msg = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.getApplicationContext(), this.msg, Toast.LENGTH_SHORT).show();
    }
}
