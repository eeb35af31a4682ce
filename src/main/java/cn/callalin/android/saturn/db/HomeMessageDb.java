package cn.callalin.android.saturn.db;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.saturn.db.entity.HomeMessageEntity;

import java.util.List;

/**
 * The message home as last synced from the server, newest first.
 */
public class HomeMessageDb {
    private static HomeMessageDb instance;

    private HomeMessageDb() {
    }

    public static synchronized HomeMessageDb getInstance() {
        if (instance == null) {
            instance = new HomeMessageDb();
        }
        return instance;
    }

    private Db db() {
        return SaturnDatabase.get();
    }

    public List<HomeMessageEntity> getHomeMessageList() {
        return db().queryList(HomeMessageEntity.class,
                DbQuery.create("select * from t_home_message order by update_time desc"));
    }

    public void clearHomeMessageList() {
        // Makes the table first when it doesn't exist yet.
        getHomeMessageList();
        db().delete(HomeMessageEntity.class, null, null);
    }

    public void saveHomeMessageList(List<HomeMessageEntity> list) {
        db().saveAll(list);
    }
}
