package cn.callalin.android.synchronization;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待同步的做题动作，存在自己的库（sync_action.db）的 t_action 表里，同步成功后删除。不与做题记录库
 * stat_db.db 共用文件：做题记录在事务里逐题记下对错时也要记同步动作，另开连接写同一个文件会被事务锁住
 */
class ActionStore {

    private static final String DB_NAME = "sync_action.db";
    private static final String CREATE_TABLE = "create table if not exists t_action("
            + "_id integer primary key autoincrement,question_id text,type text,action text,value text,"
            + "time integer,carstyle text,kemustyle text)";

    private final Context context;

    ActionStore(Context context) {
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
        db.execSQL(CREATE_TABLE);
        return db;
    }

    synchronized void insert(String questionId, String type, String action, String value, String carStyle, String kemuStyle) {
        SQLiteDatabase db = open();
        try {
            ContentValues cv = new ContentValues();
            cv.put("question_id", questionId);
            cv.put("type", type);
            cv.put("action", action);
            cv.put("value", value);
            cv.put("time", System.currentTimeMillis());
            cv.put("carstyle", carStyle);
            cv.put("kemustyle", kemuStyle);
            db.insert("t_action", null, cv);
        } finally {
            db.close();
        }
    }

    /**
     * 某车型待同步的动作（kemuStyle 为空串时不分科目），每项带 _id
     */
    synchronized JSONArray pending(String carStyle, String kemuStyle) {
        JSONArray actions = new JSONArray();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            if (kemuStyle.length() == 0) {
                cursor = db.rawQuery("select _id,question_id,type,action,value,time,kemustyle from t_action where carstyle=? order by _id",
                        new String[]{carStyle});
            } else {
                cursor = db.rawQuery("select _id,question_id,type,action,value,time,kemustyle from t_action where carstyle=? and kemustyle=? order by _id",
                        new String[]{carStyle, kemuStyle});
            }
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("_id", cursor.getLong(0));
                item.put("questionId", cursor.getString(1));
                item.put("type", cursor.getString(2));
                item.put("action", cursor.getString(3));
                item.put("value", cursor.getString(4));
                item.put("time", cursor.getLong(5));
                item.put("kemuStyle", cursor.getString(6));
                actions.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return actions;
    }

    /**
     * 最近一次记下的进度值，没有记录时为 -1
     */
    synchronized int latestValue(String type, String questionId, String carStyle, String kemuStyle) {
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select value from t_action where type=? and question_id=? and carstyle=? and kemustyle=? order by _id desc limit 1",
                    new String[]{type, questionId, carStyle, kemuStyle});
            if (cursor.moveToNext()) {
                try {
                    return Integer.parseInt(cursor.getString(0));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    synchronized void delete(List<Long> ids) {
        SQLiteDatabase db = open();
        try {
            db.beginTransaction();
            for (Long id : ids) {
                db.delete("t_action", "_id=?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    static List<Long> idsOf(JSONArray actions) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < actions.length(); i++) {
            ids.add(actions.optJSONObject(i).optLong("_id"));
        }
        return ids;
    }
}
