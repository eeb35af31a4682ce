/*
 * Row mapper that getNotificationType passes to queryValue. It reads the notification_type column
 * of the current cursor row as an int.
 */
package cn.callalin.android.busybox.lib.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.RowMapper;

class NotificationTypeMapper implements RowMapper<Integer> {

    final ModuleDatabase owner;

    NotificationTypeMapper(ModuleDatabase owner) {
        this.owner = owner;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return readNotificationType(cursor);
    }

    public Integer readNotificationType(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("notification_type"));
    }
}
