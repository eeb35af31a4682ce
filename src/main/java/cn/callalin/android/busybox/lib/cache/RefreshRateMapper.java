/*
 * Row mapper that getRefreshRate passes to queryValue. It reads the refresh_rate column of the
 * current cursor row as an int, in milliseconds.
 */
package cn.callalin.android.busybox.lib.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.RowMapper;

class RefreshRateMapper implements RowMapper<Integer> {

    final ModuleDatabase owner;

    RefreshRateMapper(ModuleDatabase owner) {
        this.owner = owner;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return readRefreshRate(cursor);
    }

    public Integer readRefreshRate(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("refresh_rate"));
    }
}
