/*
 * Row mapper that getShowTimestamp passes to queryValue. It reads an item row's show_timestamp
 * column as a long, and the caller maps a null result to 0.
 */
package cn.callalin.android.busybox.lib.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.RowMapper;

class ShowTimestampMapper implements RowMapper<Long> {

    final ModuleDatabase owner;

    ShowTimestampMapper(ModuleDatabase owner) {
        this.owner = owner;
    }

    @Override
    public Long mapper(Cursor cursor) {
        return readShowTimestamp(cursor);
    }

    public Long readShowTimestamp(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("show_timestamp"));
    }
}
