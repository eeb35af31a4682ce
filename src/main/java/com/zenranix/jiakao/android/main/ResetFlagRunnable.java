/*
 * Sets the activity's skipResume flag back to false whenever it runs.
 */
package com.zenranix.jiakao.android.main;

class ResetFlagRunnable implements Runnable {

    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.skipResume = false;
    }
}
