/*
 * Stores per-thread download progress in the filedownlog table, in rows holding the URL, a thread
 * id, the bytes downloaded and the total file length. A lazily created singleton owns the
 * DownloadDbHelper. destory closes that helper and clears the singleton, so the next getInstance
 * builds a new manager. Inserts and updates for one URL each run inside a single transaction, so
 * either all of the threads' rows change or none do.
 */
package cn.callalin.android.core.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

class DownloadDbManager {

    /**
     * Set back to null by destory.
     */
    private static DownloadDbManager INSTANCE;
    private DownloadDbHelper dbHelper;

    public static DownloadDbManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadDbManager(ActivityTracker.getContext());
        }
        return INSTANCE;
    }

    private DownloadDbManager(Context context) {
        dbHelper = new DownloadDbHelper(context);
    }

    /**
     * Clearing INSTANCE makes the next getInstance build a fresh manager and helper; a reference
     * kept from before still points at the closed helper.
     */
    public void destory() {
        LogUtils.i("info", "destory");
        dbHelper.close();
        INSTANCE = null;
    }

    /**
     * 获取每条线程已经下载的文件长度
     */
    public Map<Integer, Integer> getDownloadedLengths(String path) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select threadid, downlength from filedownlog where downpath=?", new String[]{path});
        Map<Integer, Integer> downloadedLengths = new HashMap<Integer, Integer>();
        while (cursor.moveToNext()) {
            downloadedLengths.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        return downloadedLengths;
    }

    /**
     * 保存每条线程已经下载的文件长度
     */
    public void insertRecords(String path, Map<Integer, Integer> map, int filelength) {
        // Writes one row per map entry, and every row carries the same filelength.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                db.execSQL("insert into filedownlog(downpath, threadid, downlength,filelength) values(?,?,?,?)",
                        new Object[]{path, entry.getKey(), entry.getValue(), filelength});
            }
            // Without this mark, endTransaction rolls back, so an exception partway through the
            // loop leaves none of the rows written.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 更新每条线程已经下载的文件长度
     */
    public void updateRecords(String path, Map<Integer, Integer> map) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                db.execSQL("update filedownlog set downlength=? where downpath=? and threadid=?",
                        new Object[]{entry.getValue(), path, entry.getKey()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除对应的下载记录
     */
    public void deleteRecords(String path) {
        // A null or empty path skips the delete.
        if (StringUtils.isNotEmpty(path)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from filedownlog where downpath=?", new Object[]{path});
        }
    }
}
