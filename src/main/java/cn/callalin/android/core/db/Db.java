package cn.callalin.android.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A thin SQLite helper over {@link IdEntity} entities. An entity class maps to the table
 * t_&lt;name&gt; (its simple name without "Entity", in snake case: MessageGroupEntity is t_message_group),
 * its fields to snake-case columns (watchTimestamp is watch_timestamp) and its id to _id. A table that
 * doesn't exist when its entity is first used is created from the entity's fields; a table that exists
 * (e.g. made by the create SQL asset) is used with the columns it has. Values always go as parameters.
 */
public class Db {

    public interface UpgradeCallback {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final String TAG = "Db";

    private final SQLiteOpenHelper helper;
    /** per entity class: field to column, for the columns the table has */
    private final Map<Class<?>, Map<Field, String>> tables = new HashMap<Class<?>, Map<Field, String>>();

    public Db(String dbName, int version) {
        this(ActivityTracker.getContext(), dbName, version, null, null);
    }

    public Db(String dbName, int version, Context context) {
        this(context, dbName, version, null, null);
    }

    Db(final Context context, String dbName, int version, final String createSqlAsset, final UpgradeCallback upgradeCallback) {
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (createSqlAsset != null) {
                    runSqlAsset(context, db, createSqlAsset);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (upgradeCallback != null) {
                    upgradeCallback.onUpgrade(db, oldVersion, newVersion);
                }
                synchronized (tables) {
                    tables.clear();
                }
            }
        };
    }

    public static boolean isPersisted(IdEntity entity) {
        return entity != null && entity.getId() != null && entity.getId() > 0;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    // ---- writing ----

    /**
     * Inserts the entity and sets its id.
     */
    public long insert(IdEntity entity) {
        ContentValues values = toValues(entity);
        values.remove("_id");
        long id = getDatabase().insertOrThrow(tableName(entity.getClass()), null, values);
        entity.setId(id);
        return id;
    }

    /**
     * Updates the entity's row (by id).
     */
    public int update(IdEntity entity) {
        ContentValues values = toValues(entity);
        values.remove("_id");
        return getDatabase().update(tableName(entity.getClass()), values, "_id=?", new String[]{String.valueOf(entity.getId())});
    }

    /**
     * Updates the row of a saved entity, inserts an unsaved one.
     */
    public void save(IdEntity entity) {
        if (isPersisted(entity) && update(entity) > 0) {
            return;
        }
        if (isPersisted(entity)) {
            ContentValues values = toValues(entity);
            getDatabase().insertOrThrow(tableName(entity.getClass()), null, values);
        } else {
            insert(entity);
        }
    }

    public void insertOrUpdate(IdEntity entity) {
        save(entity);
    }

    public void saveAll(List<? extends IdEntity> entities) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (IdEntity entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int update(Class<? extends IdEntity> clazz, ContentValues values, String where, String[] whereArgs) {
        return getDatabase().update(tableName(clazz), values, where, whereArgs);
    }

    public int updateById(Class<? extends IdEntity> clazz, ContentValues values, long id) {
        return update(clazz, values, "_id=?", new String[]{String.valueOf(id)});
    }

    public int delete(Class<? extends IdEntity> clazz, String where, String[] whereArgs) {
        return getDatabase().delete(tableName(clazz), where, whereArgs);
    }

    public int deleteWhere(Class<? extends IdEntity> clazz, String where, String[] whereArgs) {
        return delete(clazz, where, whereArgs);
    }

    public int delete(Class<? extends IdEntity> clazz, long id) {
        return delete(clazz, "_id=?", new String[]{String.valueOf(id)});
    }

    public int deleteById(Class<? extends IdEntity> clazz, long id) {
        return delete(clazz, id);
    }

    // ---- reading ----

    public <T extends IdEntity> T loadById(Class<T> clazz, long id) {
        return queryFirst(clazz, DbQuery.create("select * from " + tableName(clazz) + " where _id=?", String.valueOf(id)));
    }

    public <T extends IdEntity> List<T> queryList(Class<T> clazz, Query query) {
        Map<Field, String> columns = columns(clazz);
        Cursor cursor = getDatabase().rawQuery(query.getSql(), query.getArgs());
        try {
            List<T> list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                list.add(toEntity(clazz, columns, cursor));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    public <T extends IdEntity> List<T> query(Class<T> clazz, Query query) {
        return queryList(clazz, query);
    }

    public <T extends IdEntity> T queryFirst(Class<T> clazz, Query query) {
        Map<Field, String> columns = columns(clazz);
        Cursor cursor = getDatabase().rawQuery(query.getSql(), query.getArgs());
        try {
            return cursor.moveToFirst() ? toEntity(clazz, columns, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The first row mapped by the mapper, null when there is none (or its table isn't made yet).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T queryValue(CursorMapper mapper, Query query) {
        Cursor cursor;
        try {
            cursor = getDatabase().rawQuery(query.getSql(), query.getArgs());
        } catch (SQLiteException e) {
            if (String.valueOf(e.getMessage()).contains("no such table")) {
                return null;
            }
            throw e;
        }
        try {
            return cursor.moveToFirst() ? (T) mapper.mapper(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("rawtypes")
    public <T> T queryData(CursorMapper mapper, Query query) {
        return this.<T>queryValue(mapper, query);
    }

    // ---- mapping ----

    static String tableName(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (name.endsWith("Entity") && name.length() > "Entity".length()) {
            name = name.substring(0, name.length() - "Entity".length());
        }
        return "t_" + snake(name);
    }

    static String snake(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    builder.append('_');
                }
                builder.append(Character.toLowerCase(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The entity's stored fields and their columns; makes the table when it doesn't exist.
     */
    private Map<Field, String> columns(Class<?> clazz) {
        synchronized (tables) {
            Map<Field, String> columns = tables.get(clazz);
            if (columns != null) {
                return columns;
            }
            String table = tableName(clazz);
            Map<Field, String> wanted = new LinkedHashMap<Field, String>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    wanted.put(field, c == IdEntity.class && field.getName().equals("id") ? "_id" : snake(field.getName()));
                }
            }
            SQLiteDatabase db = getDatabase();
            List<String> existing = tableColumns(db, table);
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Map.Entry<Field, String> entry : wanted.entrySet()) {
                    if (!entry.getValue().equals("_id")) {
                        sql.append(", `").append(entry.getValue()).append("` ").append(sqlType(entry.getKey().getType()));
                    }
                }
                sql.append(')');
                db.execSQL(sql.toString());
                existing = tableColumns(db, table);
            }
            columns = new LinkedHashMap<Field, String>();
            for (Map.Entry<Field, String> entry : wanted.entrySet()) {
                if (existing.contains(entry.getValue())) {
                    columns.put(entry.getKey(), entry.getValue());
                } else if (existing.contains(entry.getKey().getName())) {
                    columns.put(entry.getKey(), entry.getKey().getName());
                }
            }
            tables.put(clazz, columns);
            return columns;
        }
    }

    private static List<String> tableColumns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int index = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    private static String sqlType(Class<?> type) {
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private ContentValues toValues(IdEntity entity) {
        ContentValues values = new ContentValues();
        for (Map.Entry<Field, String> entry : columns(entity.getClass()).entrySet()) {
            Object value;
            try {
                value = entry.getKey().get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String column = entry.getValue();
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else if (value instanceof Short) {
                values.put(column, (Short) value);
            } else if (value instanceof Byte) {
                values.put(column, (Byte) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else if (value instanceof Float) {
                values.put(column, (Float) value);
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else if (value instanceof Enum) {
                values.put(column, ((Enum<?>) value).name());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T toEntity(Class<T> clazz, Map<Field, String> columns, Cursor cursor) {
        T entity;
        try {
            entity = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + clazz.getName(), e);
        }
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            int index = cursor.getColumnIndex(entry.getValue());
            if (index < 0) {
                continue;
            }
            Field field = entry.getKey();
            Class<?> type = field.getType();
            boolean isNull = cursor.isNull(index);
            if (isNull && type.isPrimitive()) {
                continue;
            }
            Object value;
            if (isNull) {
                value = null;
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else if (type.isEnum()) {
                value = Enum.valueOf((Class) type, cursor.getString(index));
            } else {
                value = cursor.getString(index);
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private static void runSqlAsset(Context context, SQLiteDatabase db, String assetPath) {
        String sqlText;
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                sqlText = out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "no create SQL asset " + assetPath + ": tables are made from the entities", e);
            return;
        }
        for (String sql : sqlText.split(";")) {
            if (sql.trim().length() > 0) {
                db.execSQL(sql);
            }
        }
    }
}
