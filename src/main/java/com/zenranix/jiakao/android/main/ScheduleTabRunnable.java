/*
 * Resets the position of the activity's fragment content; the activity field must be assigned
 * before this runs.
 */
package com.zenranix.jiakao.android.main;

class ScheduleTabRunnable implements Runnable {

    MainActivity activity;

    @Override
    public void run() {
        activity.fragmentContent.resetPosition();
    }
}
