package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step to version 7. It adds the consecutive-right count to question remarks.
 */
class VersionSevenUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionSevenUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.addConsecutiveRightColumn(database);
    }
}
