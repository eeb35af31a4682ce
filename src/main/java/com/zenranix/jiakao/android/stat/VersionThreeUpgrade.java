/*
 * Upgrade step for version 3; it runs upgradeFrom1 to add the sync and error-history columns and
 * copy current values into them.
 */
package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

class VersionThreeUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionThreeUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.upgradeFrom1(database);
    }
}
