/*
 * Runs on the Timer's background thread, so it posts HideKemuRunnable to the UI thread to hide the
 * kemu view.
 */
package cn.callalin.android.saturn.topic.detail;

import java.util.TimerTask;

import cn.callalin.android.core.config.ActivityTracker;

class HideKemuTask extends TimerTask {

    final TopicKemuFrame owner;

    HideKemuTask(TopicKemuFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityTracker.postOnUiThread(new HideKemuRunnable(this));
    }
}
