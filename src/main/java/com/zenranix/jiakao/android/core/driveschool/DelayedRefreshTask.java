/*
 * Runnable that calls confirmSelection on the SelectCityAndDriveSchool reached through the
 * CheckMarkCompleteListener that created it.
 */
package com.zenranix.jiakao.android.core.driveschool;

class DelayedRefreshTask implements Runnable {
    final CheckMarkCompleteListener owner;

    DelayedRefreshTask(CheckMarkCompleteListener checkMarkCompleteListener) {
        owner = checkMarkCompleteListener;
    }

    public void run() {
        owner.school.confirmSelection();
    }
}
