/*
 * Posted through ActivityTracker.postOnUiThread by checkAndCommit when the trimmed input is longer
 * than 20 characters; it shows a short toast saying the length limit is exceeded.
 */
package cn.callalin.android.select.car.library;

import android.widget.Toast;

class ShowLengthExceededToast implements Runnable {

    final ApAddModelActivity activity;

    ShowLengthExceededToast(ApAddModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "超出限制长度", Toast.LENGTH_SHORT).show();
    }
}
