/*
 * Refreshes the prerequisite fragment's steps on the UI thread when no user was logged in at
 * verification time.
 */
package com.zenranix.jiakao.android.vip;

class RefreshStepRunnable implements Runnable {
    final VerifyCodeTask task;

    RefreshStepRunnable(VerifyCodeTask task) {
        this.task = task;
    }

    public void run() {
        task.listener.fragment.refreshSteps();
    }
}
