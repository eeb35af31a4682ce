package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step to version 10. It adds the last practice time to question remarks.
 */
class VersionTenUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionTenUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.addLastPracticeTime(database);
    }
}
