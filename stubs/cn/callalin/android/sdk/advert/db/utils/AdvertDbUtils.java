/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.db.utils;

import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;

/**
 * The stored ad host answers (t_advert of advert_sdk.db).
 */
public class AdvertDbUtils {

    private static Db db;
    private static Context dbContext;

    private static synchronized Db db() {
        Context context = ActivityTracker.getContext();
        if (db == null || dbContext != context) {
            db = new DbBuilder().setContext(context).setDbName("advert_sdk.db").setDbVersion(1).build();
            dbContext = context;
        }
        return db;
    }

    /**
     * The stored answer of the ad space (the default ad or the host's), or null.
     */
    public static synchronized AdvertEntity getAdvertEntity(int spaceId, boolean defaultAd) {
        return db().queryFirst(AdvertEntity.class, DbQuery.create(
                "select * from t_advert where space_id=? and default_ad=? order by _id desc limit 1",
                String.valueOf(spaceId), defaultAd ? "1" : "0"));
    }

    /**
     * Deletes the answers whose expiry has passed; returns how many.
     */
    public static synchronized int deleteExpiredData() {
        // The table is made on first use of the entity.
        db().queryFirst(AdvertEntity.class, DbQuery.create("select * from t_advert limit 1"));
        return db().delete(AdvertEntity.class, "expired_time>0 and expired_time<?",
                new String[]{String.valueOf(System.currentTimeMillis())});
    }

    /**
     * Stores the answer in place of the space's earlier one.
     */
    public static synchronized void insertOrUpdateAdvertEntity(AdvertEntity entity) {
        AdvertEntity stored = getAdvertEntity(entity.getSpaceId(), entity.isDefaultAd());
        if (stored != null) {
            entity.setId(stored.getId());
        }
        db().save(entity);
    }
}
