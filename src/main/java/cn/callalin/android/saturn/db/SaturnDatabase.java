package cn.callalin.android.saturn.db;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.saturn.db.entity.ClubEntity;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.db.entity.HomeMessageEntity;

/**
 * The community's database on the device (drafts, clubs, the message home); its tables are made
 * from the entities when it is opened.
 */
final class SaturnDatabase {
    private static Db db;

    private SaturnDatabase() {
    }

    static synchronized Db get() {
        if (db == null) {
            db = new DbBuilder().setDbName("saturn.db").setDbVersion(1).build();
            // A table is made on its entity's first read: read each once, so that a first delete
            // or update finds its table.
            db.loadById(DraftEntity.class, 0);
            db.loadById(DraftImageEntity.class, 0);
            db.loadById(ClubEntity.class, 0);
            db.loadById(HomeMessageEntity.class, 0);
        }
        return db;
    }
}
