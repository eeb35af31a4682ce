/*
 * Upgrade step for version 12; it creates practice_statistics and adds an is_posted_for_statistics
 * flag, set to 0, to exam_record.
 */
package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

class VersionTwelveUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionTwelveUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.addPracticeStatisticsTable(database);
    }
}
