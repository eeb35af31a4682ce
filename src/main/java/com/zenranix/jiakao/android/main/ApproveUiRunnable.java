/*
 * Refreshes the VIP button on the activity's subject-one and subject-four fragments, reaching the
 * activity through the sync task that posted this runnable.
 */
package com.zenranix.jiakao.android.main;

class ApproveUiRunnable implements Runnable {

    final ApproveSyncRunnable task;

    ApproveUiRunnable(ApproveSyncRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Either fragment may be null, so each one is checked separately.
        if (task.activity.subject1Fragment != null) {
            task.activity.subject1Fragment.updateVipButton();
        }
        if (task.activity.subject4Fragment != null) {
            task.activity.subject4Fragment.updateVipButton();
        }
    }
}
