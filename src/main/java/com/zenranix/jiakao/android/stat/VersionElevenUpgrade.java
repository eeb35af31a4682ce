package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step to version 11. It adds the exam type to exam records.
 */
class VersionElevenUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionElevenUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.addExamTypeColumn(database);
    }
}
