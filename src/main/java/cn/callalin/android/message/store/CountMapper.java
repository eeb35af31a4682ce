package cn.callalin.android.message.store;

import android.database.Cursor;

import cn.callalin.android.core.db.RowMapper;

class CountMapper implements RowMapper {

    final MessageStore store;

    CountMapper(MessageStore store) {
        this.store = store;
    }

    @Override
    public Object mapper(Cursor cursor) {
        return readCount(cursor);
    }

    public Integer readCount(Cursor cursor) {
        return cursor.getInt(0);
    }
}
