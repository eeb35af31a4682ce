/*
 * Posted through ActivityTracker.postOnUiThread by checkAndCommit when the input holds a character
 * from its forbidden set; it shows a short fixed-text toast.
 */
package cn.callalin.android.select.car.library;

import android.widget.Toast;

class ShowIllegalCharToast implements Runnable {

    final ApAddModelActivity activity;

    ShowIllegalCharToast(ApAddModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "含有非法字符", Toast.LENGTH_SHORT).show();
    }
}
