/*
 * Row mapper that getAdModuleId passes to queryValue. It reads the module_id column of the current
 * cursor row as an int.
 */
package cn.callalin.android.busybox.lib.cache;

import android.database.Cursor;

import cn.callalin.android.core.db.RowMapper;

class ModuleIdMapper implements RowMapper<Integer> {

    final ModuleDatabase owner;

    ModuleIdMapper(ModuleDatabase owner) {
        this.owner = owner;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return readModuleId(cursor);
    }

    public Integer readModuleId(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("module_id"));
    }
}
