package cn.callalin.android.core.db;

/**
 * {@link CursorMapper} under the name its callers use.
 */
public interface RowMapper<T> extends CursorMapper<T> {
}
