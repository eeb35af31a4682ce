package cn.callalin.bitauto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.bitauto.entity.History;

/**
 * 车价模块的本地库：浏览记录（看过的车系和车型，同一车系/车型只留最近一次）和车库（History，与服务器同步）。
 */
public class BitAutoDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "bitauto.db";
    private static final int DB_VERSION = 1;

    /**
     * 浏览记录：type 0 车系，1 车型（carId 为 0 时是车系）
     */
    private static final String TABLE_BROWSE = "browse_history";
    private static final String TABLE_CARPORT = "carport_history";

    private static BitAutoDB instance;

    public static synchronized BitAutoDB getInstance() {
        if (instance == null) {
            instance = new BitAutoDB(ActivityTracker.getContext());
        }
        return instance;
    }

    private BitAutoDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_BROWSE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, bsId INTEGER,"
                + " cbName TEXT, csId INTEGER, csShowName TEXT, carId INTEGER, carName TEXT, description TEXT,"
                + " price TEXT, csPic TEXT, updateTime INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_CARPORT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, csPic TEXT,"
                + " name TEXT, price TEXT, serialId INTEGER, category INTEGER, updateTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 记下看过的车系，同一车系的旧记录被替换
     */
    public synchronized void addHistorySerial(int bsId, String cbName, int csId, String csShowName,
                                              String description, String price, String csPic) {
        addBrowse(bsId, cbName, csId, csShowName, 0, null, description, price, csPic);
    }

    /**
     * 记下看过的车型，同一车型的旧记录被替换
     */
    public synchronized void addHistoryCar(int bsId, String cbName, int csId, String csShowName, int carId,
                                           String carName, String description, String price, String csPic) {
        addBrowse(bsId, cbName, csId, csShowName, carId, carName, description, price, csPic);
    }

    private void addBrowse(int bsId, String cbName, int csId, String csShowName, int carId, String carName,
                           String description, String price, String csPic) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_BROWSE, "csId = ? AND carId = ?", new String[]{String.valueOf(csId), String.valueOf(carId)});
        ContentValues values = new ContentValues();
        values.put("bsId", bsId);
        values.put("cbName", cbName);
        values.put("csId", csId);
        values.put("csShowName", csShowName);
        values.put("carId", carId);
        values.put("carName", carName);
        values.put("description", description);
        values.put("price", price);
        values.put("csPic", csPic);
        values.put("updateTime", System.currentTimeMillis());
        db.insert(TABLE_BROWSE, null, values);
    }

    /**
     * 车系加进车库（同一车系替换），返回存下的记录
     */
    public synchronized History addHistoryCar(String csPic, String name, String price, int serialId, int category) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CARPORT, "serialId = ?", new String[]{String.valueOf(serialId)});
        History history = new History();
        history.setCsPic(csPic);
        history.setName(name);
        history.setPrice(price);
        history.setSerialId(serialId);
        history.setHistoryCategory(category);
        history.setUpdateTime(System.currentTimeMillis());
        long id = db.insert(TABLE_CARPORT, null, carportValues(history));
        if (id < 0) {
            return null;
        }
        history.setId((int) id);
        return history;
    }

    public synchronized void updateHistoryCar(History history) {
        history.setUpdateTime(System.currentTimeMillis());
        getWritableDatabase().update(TABLE_CARPORT, carportValues(history), "_id = ?",
                new String[]{String.valueOf(history.getId())});
    }

    public synchronized void deleteHistory(int id) {
        getWritableDatabase().delete(TABLE_CARPORT, "_id = ?", new String[]{String.valueOf(id)});
    }

    private static ContentValues carportValues(History history) {
        ContentValues values = new ContentValues();
        values.put("csPic", history.getCsPic());
        values.put("name", history.getName());
        values.put("price", history.getPrice());
        values.put("serialId", history.getSerialId());
        values.put("category", history.getHistoryCategory());
        values.put("updateTime", history.getUpdateTime());
        return values;
    }
}
