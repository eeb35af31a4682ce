/*
 * Runnable handed to ActivityTracker.execute; it calls checkAndCommit on the activity reached
 * through the listener.
 */
package cn.callalin.android.select.car.library;

class CommitRunnable implements Runnable {

    final CommitClickListener commitListener;

    CommitRunnable(CommitClickListener commitListener) {
        this.commitListener = commitListener;
    }

    @Override
    public void run() {
        commitListener.activity.checkAndCommit();
    }
}
