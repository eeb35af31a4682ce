/*
 * Upgrade step for version 4. It adds the exam_record columns, rebuilds records lacking
 * last_order, then clears favorites and errors of questions ExamConfig rejects; the columns must
 * come first, because the rebuild selects on last_order.
 */
package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

class VersionFourUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionFourUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.addExamRecordColumns(database);
        helper.upgradeExamRecords(database);
        helper.clearInvalidFavorites(database);
        helper.clearInvalidErrors(database);
    }
}
