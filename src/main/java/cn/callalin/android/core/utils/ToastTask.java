package cn.callalin.android.core.utils;

import android.app.Activity;
import android.widget.Toast;

final class ToastTask implements Runnable {
    final Activity activity;
    final String text;

    ToastTask(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Skipped when there is no activity or it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
