package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step to version 8. It stores the car and kemu style of each remark and adds the answer card table.
 */
class VersionEightUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionEightUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.upgradeQuestionRemarkStyle(database);
    }
}
