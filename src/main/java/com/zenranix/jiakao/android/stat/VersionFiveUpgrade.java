/*
 * Upgrade step for version 5; when run, it shifts question_remark chapter numbers below 120 up by
 * 120 on the held database.
 */
package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

class VersionFiveUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionFiveUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.updateChapterIndexes(database);
    }
}
