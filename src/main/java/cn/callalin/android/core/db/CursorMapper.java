package cn.callalin.android.core.db;

import android.database.Cursor;

/**
 * Reads one value from the cursor's current row.
 */
public interface CursorMapper<T> {
    T mapper(Cursor cursor);
}
