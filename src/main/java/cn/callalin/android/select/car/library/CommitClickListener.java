/*
 * Shared by both submit buttons. Each click queues a new CommitRunnable through
 * ActivityTracker.execute instead of validating inside the click handler.
 */
package cn.callalin.android.select.car.library;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;

class CommitClickListener implements View.OnClickListener {

    final ApAddModelActivity activity;

    CommitClickListener(ApAddModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.execute(new CommitRunnable(this));
    }
}
