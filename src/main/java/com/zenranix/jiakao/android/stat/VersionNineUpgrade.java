package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step to version 9. It drops favourite and error flags of questions no longer in the bank.
 */
class VersionNineUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionNineUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.clearInvalidFavorites(database);
        helper.clearInvalidErrors(database);
    }
}
