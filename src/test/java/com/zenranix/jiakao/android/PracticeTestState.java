package com.zenranix.jiakao.android;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.PracticeSyncManager;
import cn.callalin.android.synchronization.SyncManager;
import cn.callalin.android.synchronization.SyncProgressManager;

import com.zenranix.jiakao.android.practice_statistics.PracticeStatisticsManager;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric gives every test a new application and data folder, but static singletons live on
 * in the shared class loader and would keep writing to the previous test's databases. Tests of the
 * practice screens call reset() first.
 */
final class PracticeTestState {

    static void reset() throws Exception {
        // the new application's start-up work (the user status refresh reads the practice records) runs on the
        // app's background threads: let it end before its databases are dropped under it
        ThreadPoolExecutor executor = (ThreadPoolExecutor) read(ActivityTracker.class, "executor");
        for (int i = 0; i < 250 && executor.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
        SQLiteDatabase statDb = (SQLiteDatabase) read(PracticeDao.class, "database");
        if (statDb != null && statDb.isOpen()) {
            statDb.close();
        }
        write(PracticeDao.class, "database", null);
        SQLiteOpenHelper statHelper = (SQLiteOpenHelper) read(PracticeDao.class, "helper");
        if (statHelper != null) {
            statHelper.close();
        }
        write(PracticeDao.class, "helper", null);
        write(PracticeDao.class, "keepOpen", false);
        SQLiteDatabase bank = (SQLiteDatabase) read(ExamConfig.class, "database");
        if (bank != null && bank.isOpen()) {
            bank.close();
        }
        write(ExamConfig.class, "database", null);
        write(ExamConfig.class, "openCount", 0);
        write(SyncManager.class, "instance", null);
        write(PracticeSyncManager.class, "instance", null);
        write(SyncProgressManager.class, "instance", null);
        Object statistics = read(PracticeStatisticsManager.class, "instance");
        if (statistics != null) {
            Field helper = PracticeStatisticsManager.class.getDeclaredField("helper");
            helper.setAccessible(true);
            if (helper.get(statistics) != null) {
                ((SQLiteOpenHelper) helper.get(statistics)).close();
            }
        }
        write(PracticeStatisticsManager.class, "instance", null);
    }

    private static Object read(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void write(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
