package cn.callalin.android.download;

import android.content.Context;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.db.Query;

import java.util.List;

/**
 * The download store (t_download), one per process, made by init with the application context.
 * It wraps a core Db, whose own getDatabase() names the SQLite handle.
 */
public class DownloadDatabase {

    private static DownloadDatabase database;

    private final Db db;

    private DownloadDatabase(Context context) {
        db = new Db("callalin_download.db", 1, context);
    }

    /**
     * Makes the store on the first call; later calls keep it.
     */
    public static synchronized void init(Context context) {
        if (database == null) {
            database = new DownloadDatabase(context.getApplicationContext());
        }
    }

    /**
     * The store made by init, null before it.
     */
    public static synchronized DownloadDatabase getDatabase() {
        return database;
    }

    public static DownloadDatabase getInstance() {
        return getDatabase();
    }

    public synchronized long insert(IdEntity entity) {
        return db.insert(entity);
    }

    public synchronized int update(IdEntity entity) {
        return db.update(entity);
    }

    public synchronized int delete(Class<? extends IdEntity> clazz, long id) {
        return db.delete(clazz, id);
    }

    public synchronized <T extends IdEntity> List<T> query(Class<T> clazz, Query query) {
        return db.queryList(clazz, query);
    }

    /**
     * The row with this id, or null.
     */
    public synchronized <T extends IdEntity> T queryById(Class<T> clazz, long id) {
        return db.loadById(clazz, id);
    }
}
