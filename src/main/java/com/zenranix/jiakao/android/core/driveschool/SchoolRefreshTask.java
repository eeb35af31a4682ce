/*
 * Runnable that asks the owning SelectCityAndDriveSchool to update the visibility of its letter
 * bar.
 */
package com.zenranix.jiakao.android.core.driveschool;

class SchoolRefreshTask implements Runnable {
    final SelectCityAndDriveSchool school;

    SchoolRefreshTask(SelectCityAndDriveSchool selectCityAndDriveSchool) {
        school = selectCityAndDriveSchool;
    }

    public void run() {
        school.updateLetterBarVisibility();
    }
}
