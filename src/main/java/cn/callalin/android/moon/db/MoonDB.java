/*
 * Keeps the app's local SQLite store as one shared object wrapping a Db named moon_db.db, created
 * from moon_db.sql at version 2 and upgraded by running one numbered script per version step. On
 * top of that it offers row operations on three tables. t_app rows are converted between AppEntity
 * and App on the way in and out, while t_statistic and t_expect_app entities are passed through
 * unchanged. The constructor is package-private, so outside this package the store is reached only
 * through getInstance, which builds the single instance lazily under the class lock.
 */
package cn.callalin.android.moon.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.moon.db.entity.AppEntity;
import cn.callalin.android.moon.db.entity.ExpectAppEntity;
import cn.callalin.android.moon.db.entity.StatisticEntity;
import cn.callalin.android.moon.entity.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoonDB {

    /**
     * Set once by getInstance, whose synchronized modifier guards the null check and the
     * assignment together.
     */
    private static MoonDB INSTANCE;

    private Db db;

    /**
     * Handed to DbBuilder as the schema version; raising it makes the upgrade callback look for
     * moon_db_uN.sql for each new N.
     */
    private final static int VERSION = 2;

    // 逐个版本执行升级用的sql文件
    Db.UpgradeCallback dbUpgradeCallback = new Db.UpgradeCallback() {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs one script per step in ascending order: an upgrade from 1 to 2 runs only
            // moon_db_u2.sql, and one from 0 to 2 runs u1 and then u2.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                updateFromSqlFile(db, "moon_db_u" + i + ".sql");
            }
        }
    };

    MoonDB() {
        if (db == null) {
            DbBuilder b = new DbBuilder();
            b.setDbName("moon_db.db"); //数据库名称
            b.setCreateSqlFileName("moon_db.sql"); //创建create table 的sql文件名
            b.setVersion(VERSION); //数据库版本号
            b.setUpgradeCallback(dbUpgradeCallback);
            db = b.build();
        }
    }

    public static synchronized MoonDB getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MoonDB();
        }
        return INSTANCE;
    }

    /**
     * Runs every statement of one script inside a single transaction. If the file read or any
     * statement throws, the exception is printed and the transaction is never marked successful,
     * so endTransaction rolls back all statements of this file. The calling loop then goes on with
     * the next file.
     */
    final void updateFromSqlFile(SQLiteDatabase db, String fileName) {
        db.beginTransaction();
        try {
            List<String> sqlList = readCreateSqlList(fileName);
            for (String sql : sqlList) {
                // Adjacent semicolons such as 'a;;b' yield empty pieces, which are skipped rather
                // than passed to execSQL.
                if (TextUtils.isEmpty(sql)) {
                    continue;
                }
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private List<String> readCreateSqlList(String fileName) {
        String sqlText = DisplayUtils.readFileAsString(fileName);
        // Arrays.asList gives a fixed-size view of the split pieces; callers only iterate over it.
        return Arrays.asList(sqlText.split(";"));
    }

    /**
     * t_app api
     */

    /**
     * 插入App到本地数据库
     */
    public void insertApp(App app) {
        AppEntity appEntity = app.convertToAppEntity();
        db.insertOrUpdate(appEntity);
        // Only an App that has no id yet takes the entity's id after the write, so the caller's
        // object then carries the stored row's id.
        if (app.getId() == null) {
            app.setId(appEntity.getId());
        }
    }

    /**
     * 更新app到本地数据库
     */
    public void updateApp(App app) {
        AppEntity appEntity = app.convertToAppEntity();
        db.update(appEntity);
    }

    /**
     * 写入App到DB数据库中
     *
     * @param appList 被插入的app数据
     */
    public void updateAppListToDB(List<App> appList) {
        // Iterates over a shallow copy. The App objects are still the caller's own, so any id set
        // below is visible through appList.
        List<App> tempList = new ArrayList<App>(appList);
        for (App app : tempList) {
            AppEntity appEntity = app.convertToAppEntity();
            db.insertOrUpdate(appEntity);
            if (app.getId() == null) {
                app.setId(appEntity.getId());
            }
        }
    }

    /**
     * 查询所有的App
     */
    public List<App> listApps() {
        SqlQuery sqlInfo = new SqlQuery("select * from t_app");
        return appEntityList2AppList(db.queryList(AppEntity.class, sqlInfo));
    }

    /**
     * App通过appId查询
     */
    public App findAppByAppId(long appId) {
        SqlQuery sqlInfo = new SqlQuery("select * from t_app where app_id = ?");
        sqlInfo.addSelectionArg(String.valueOf(appId));
        List<AppEntity> list = db.queryList(AppEntity.class, sqlInfo);
        // Only the first matching row is converted; when nothing matches the method returns null.
        if (list.size() > 0) {
            return list.get(0).convertToApp();
        }
        return null;
    }

    /**
     * App通过downloadId查询
     */
    public App findAppByDownloadId(long downloadId) {
        SqlQuery sqlInfo = new SqlQuery("select * from t_app where download_id = ?");
        sqlInfo.addSelectionArg(String.valueOf(downloadId));
        List<AppEntity> list = db.queryList(AppEntity.class, sqlInfo);
        if (list.size() > 0) {
            return list.get(0).convertToApp();
        }
        return null;
    }

    /**
     * App通过PackageName查询
     */
    public App findAppByPackageName(String packageName) {
        SqlQuery sqlInfo = new SqlQuery("select * from t_app where package_name = ?");
        // The String is passed as an Object, so a null name becomes the text 'null' and the query
        // searches for that literal value.
        sqlInfo.addSelectionArg(String.valueOf(packageName));
        AppEntity appEntity = db.queryFirst(AppEntity.class, sqlInfo);
        return appEntity != null ? appEntity.convertToApp() : null;
    }


    /**
     * AppEntity转App实体
     */
    public static List<App> appEntityList2AppList(List<AppEntity> appEntityList) {
        List<App> list = new ArrayList<App>();
        for (AppEntity appEntity : appEntityList) {
            list.add(appEntity.convertToApp());
        }
        return list;
    }

    /**
     * t_statistic api
     */

    /**
     * 插入统计实体
     */
    public void insertStatistic(StatisticEntity statisticEntity) {
        db.insert(statisticEntity);
    }

    /**
     * 删除已经统计成功了的数据
     */
    public void delStatisticList(List<StatisticEntity> statisticEntityList) {
        // Null or empty input does nothing; otherwise each entity is deleted by its id in a
        // separate call.
        if (statisticEntityList == null || statisticEntityList.size() == 0) {
            return;
        }
        for (StatisticEntity se : statisticEntityList) {
            db.deleteById(StatisticEntity.class, se.getId());
        }
    }

    /**
     * 查出需要统计的所有数据
     */
    public List<StatisticEntity> listStatisticEntityList() {
        SqlQuery sqlInfo = new SqlQuery("select * from t_statistic");
        return db.queryList(StatisticEntity.class, sqlInfo);
    }

    /**
     * t_expect_app api
     */

    /**
     * 插入ExpectApp到本地数据库
     */
    public void insertExpectApp(ExpectAppEntity expectAppEntity) {
        db.insert(expectAppEntity);
    }

    /**
     * 根据appId查询
     */
    public ExpectAppEntity findExpectAppByAppId(long appId) {
        SqlQuery sqlInfo = new SqlQuery("select * from t_expect_app where app_id = ?");
        sqlInfo.addSelectionArg(String.valueOf(appId));
        return db.queryFirst(ExpectAppEntity.class, sqlInfo);
    }

    /**
     * 查询所有t_expect_app表数据
     */
    public List<ExpectAppEntity> listExpectApps() {
        SqlQuery sqlInfo = new SqlQuery("select * from t_expect_app");
        return db.queryList(ExpectAppEntity.class, sqlInfo);
    }

    /**
     * 删除ExpectApp
     */
    public void deleteExpectApp(ExpectAppEntity expectAppEntity) {
        // Only the id selects the row to remove; the entity's other fields play no part.
        db.deleteById(ExpectAppEntity.class, expectAppEntity.getId());
    }
}
