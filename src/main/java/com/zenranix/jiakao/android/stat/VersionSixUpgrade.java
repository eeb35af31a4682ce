package com.zenranix.jiakao.android.stat;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step to version 6. It rebuilds the sync action table from the existing records.
 */
class VersionSixUpgrade implements Runnable {
    final StatDbHelper helper;
    final SQLiteDatabase database;

    VersionSixUpgrade(StatDbHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.rebuildActionTable(database);
    }
}
