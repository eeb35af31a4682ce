/*
 * Caches server-delivered modules and their items in a local SQLite database and works out badge
 * state from them. syncModules replaces the stored rows for each product and module. For ad-center
 * modules it also carries watch times and watched items over into rows flagged in_more=1.
 * loadModels and the item queries read the rows back. Badge computation combines the first
 * module's notification type and refresh rate, the last watch time kept in AppSettings, and the
 * show and watch timestamps of each item. The sync, save and delete methods are synchronized on
 * the single shared instance.
 */
package cn.callalin.android.busybox.lib.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.busybox.lib.BBConst;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;
import cn.callalin.android.busybox.lib.model.Badge;
import cn.callalin.android.busybox.lib.model.ModuleBundle;
import cn.callalin.android.busybox.lib.util.AppSettings;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModuleDatabase implements Db.UpgradeCallback {

    /**
     * Created lazily by getInstance and then shared by every caller in the process, together with
     * its one database handle.
     */
    private static ModuleDatabase instance;
    private Db db;

    private ModuleDatabase() {
        // Opens busybox.db at schema version 6, builds its tables from the bundled SQL asset, and
        // sends version changes to onUpgrade on this object.
        db = new cn.callalin.android.core.db.DbBuilder()
                .setDbName("busybox.db")
                .setDbVersion(6)
                .setSqlAssetPath("db" + File.separator + "busybox.sql")
                .setUpgradeCallback(this)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances, each with its own
     * database handle.
     */
    public static synchronized ModuleDatabase getInstance() {
        if (instance == null) {
            instance = new ModuleDatabase();
        }
        return instance;
    }

    /**
     * Works in two passes over the bundles. The first pass deletes old rows and the second saves
     * new ones, so no row saved by this call is deleted later in the same call.
     */
    public synchronized void syncModules(List<ModuleBundle> preModuleBundles) {
        if (MiscUtils.isNotEmptyCollection(preModuleBundles)) {
            List<ItemEntity> moreItems = new ArrayList<>();
            ModuleEntity module;
            // Bundles are expected to be grouped by product, because a product's modules are
            // deleted only when its id differs from the previous bundle's. For products 5, 5, 7
            // this deletes the modules of product 5 once and of product 7 once. Starting at 0
            // means the first product is deleted unless its id is 0.
            long currentProductId = 0;
            for (ModuleBundle moduleBundle : preModuleBundles) {
                module = moduleBundle.getModule();
                if (module != null) {
                    if (module.getType() == BBConst.AdType.AD_CENTER.getType()) {
                        // The old items, including in_more rows, must be read before the delete
                        // below removes them. They accumulate across every ad-center module in the
                        // batch.
                        List<ItemEntity> items = queryItemsByModule(module.getModuleId());
                        moreItems.addAll(items);
                    }
                    deleteItemsByModule(module.getModuleId());
                    if (currentProductId != module.getProductId()) {
                        deleteModulesByProduct(module.getProductId());
                    }
                    currentProductId = module.getProductId();
                }
            }
            for (ModuleBundle moduleBundle : preModuleBundles) {
                module = moduleBundle.getModule();
                if (module != null) {
                    saveModule(module);
                    List<ItemEntity> preItems = moduleBundle.getItems();
                    Set<ItemEntity> fullMoreItems = new HashSet<>();
                    // An ad-center module that has no new items still gets a list, so that earlier
                    // watched items can be carried over into it.
                    if (MiscUtils.isEmptyCollection(preItems) && module.getType() == BBConst.AdType.AD_CENTER.getType()) {
                        preItems = new ArrayList<>();
                    }
                    // A non-ad-center module without items saves only its module row.
                    if (MiscUtils.isNotEmptyCollection(preItems) || module.getType() == BBConst.AdType.AD_CENTER.getType()) {
                        if (module.getType() == BBConst.AdType.AD_CENTER.getType()) {
                            boolean findItem;
                            // Example: with old items 1, 2, 3 and new items 2, 4, item 2 takes its
                            // old watch timestamp. Items 1 and 3 are kept as in_more=1 rows only
                            // if canHistory is true and their watch timestamp is non-zero.
                            for (ItemEntity moreItem : moreItems) {
                                findItem = false;
                                for (ItemEntity item : preItems) {
                                    if (moreItem.getItemId() == item.getItemId()) {
                                        findItem = true;
                                        item.setWatchTimestamp(moreItem.getWatchTimestamp());
                                        break;
                                    }
                                }

                                if (!findItem && moreItem.canHistory() && moreItem.getWatchTimestamp() != 0) {
                                    moreItem.setInMore(1);
                                    fullMoreItems.add(moreItem);
                                }
                            }
                            // Carried-over items are saved in the same batch as the new items.
                            preItems.addAll(fullMoreItems);
                        }

                        saveItems(preItems);
                    }
                }
            }
        }
    }

    /**
     * Builds one bundle for each stored module of the given products. Items come from
     * getItemsByModule, so in_more rows are left out.
     */
    public List<ModuleBundle> loadModels(long... productIds) {
        List<ModuleBundle> models = new ArrayList<>();
        List<ModuleEntity> entities = queryModules(productIds);
        ModuleBundle model;
        List<ItemEntity> items;
        for (ModuleEntity entity : entities) {
            model = new ModuleBundle();
            items = getItemsByModule(entity.getModuleId());
            model.setModule(entity);
            model.setItems(items);
            models.add(model);
        }

        LogUtils.i("Sevn", "ad count " + models.size());
        return models;
    }

    public synchronized void saveModule(ModuleEntity module) {
        db.save(module);
    }

    private synchronized void deleteModulesByProduct(long productId) {
        db.delete(ModuleEntity.class, "product_id=?", new String[]{String.valueOf(productId)});
    }

    private synchronized void deleteItemsByModule(long moduleId) {
        db.delete(ItemEntity.class, "module_id=?", new String[]{String.valueOf(moduleId)});
    }

    public synchronized void saveItems(List<ItemEntity> items) {
        if (MiscUtils.isNotEmptyCollection(items)) {
            db.saveAll(items);
        }
    }

    /**
     * Main items are all rows with in_more=0, across every module.
     */
    private List<ItemEntity> getMainItems() {
        return db.queryList(ItemEntity.class, DbQuery.create("select * from t_item where in_more=0"));
    }

    /**
     * Returns the in_more=1 items, followed by the ad-center module's main items that lie beyond
     * the visible limit. The limit is 23 when the ad takes the first position and 24 otherwise.
     */
    public List<ItemEntity> getMoreItems(boolean adFirstPosition) {
        List<ItemEntity> totalItems = new ArrayList<>();
        List<ItemEntity> moreItems = db.queryList(ItemEntity.class, DbQuery.create("select * from t_item where in_more=1"));
        List<ItemEntity> adItems = new ArrayList<>();
        long moduleId = getAdModuleId(BBConst.AdType.AD_CENTER.getType());
        if (moduleId != -1) {
            int limitSize;
            if (adFirstPosition) {
                limitSize = 23;
            } else {
                limitSize = 24;
            }

            List<ItemEntity> fullAdItems = db.queryList(ItemEntity.class, DbQuery.create("select * from t_item where module_id=? AND in_more=?"
                            , String.valueOf(moduleId)
                            , "0")
            );
            // With limit 24 and 30 ad items, subList(23, 30) adds the last 7 items. With 24 or
            // fewer ad items nothing is added.
            if (fullAdItems.size() > limitSize) {
                adItems.addAll(fullAdItems.subList(limitSize - 1, fullAdItems.size()));
            }
        }
        totalItems.addAll(moreItems);
        totalItems.addAll(adItems);
        return totalItems;
    }

    public boolean hasMoreItems(boolean adFirstPosition) {
        return MiscUtils.isNotEmptyCollection(getMoreItems(adFirstPosition));
    }

    /**
     * Gives the module id of the first module of the given type, or -1 when the query yields null.
     */
    private long getAdModuleId(int type) {
        Integer adModuleId = db.queryValue(new ModuleIdMapper(this),
                DbQuery.create("select module_id from t_module where type=? limit 1"
                        , String.valueOf(type)));
        return adModuleId != null ? adModuleId : -1;
    }

    /**
     * Sets the watch timestamp to the item's show timestamp, or to the current time when that is
     * 0. Either way, shouldNotify's show-after-watch test is false for the item afterwards.
     */
    public void markItemWatched(long itemId) {
        ContentValues values = new ContentValues();
        long showTime = this.getShowTimestamp(itemId);
        if (showTime == 0) {
            showTime = System.currentTimeMillis();
        }
        values.put("watch_timestamp", showTime);
        db.update(ItemEntity.class, values, "item_id=?", new String[]{String.valueOf(itemId)});
    }

    /**
     * Reads notification_type from the first t_module row, whichever module that is. When no value
     * comes back it defaults to the ordinal of BadgeType.NO.
     */
    private int getNotificationType() {
        Integer notifyType = db.queryValue(new NotificationTypeMapper(this)
                , DbQuery.create("select notification_type from t_module limit 1")
        );
        return notifyType != null ? notifyType : Badge.BadgeType.NO.ordinal();
    }

    /**
     * Gives the interval in milliseconds that getBadge compares with the time since the last
     * watch. It is 0 when no value is stored.
     */
    public int getRefreshRate() {
        Integer refreshRate = db.queryValue(new RefreshRateMapper(this)
                , DbQuery.create("select refresh_rate from t_module limit 1")
        );
        return refreshRate != null ? refreshRate : 0;
    }

    /**
     * Returns 0 when the query yields null, which markItemWatched treats as "use the current
     * time".
     */
    private long getShowTimestamp(long itemId) {
        Number showTimestamp = db.queryValue(new ShowTimestampMapper(this)
                , DbQuery.create("select show_timestamp from t_item where item_id=?", String.valueOf(itemId)));
        return showTimestamp != null ? showTimestamp.longValue() : 0;
    }

    /**
     * An item notifies only when its badge type is neither NO nor HOT and it was shown after it
     * was last watched.
     */
    public boolean shouldNotify(ItemEntity item) {
        return item.getNotificationType() != Badge.BadgeType.NO.ordinal() &&
                item.getNotificationType() != Badge.BadgeType.HOT.ordinal() &&
                item.getShowTimestamp() > item.getWatchTimestamp();
    }

    /**
     * Joins one product_id=? per id with OR. For ids 3 and 8 it builds "product_id=? OR
     * product_id=?" with the arguments "3" and "8".
     */
    private List<ModuleEntity> queryModules(long... productIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("select * from t_module where ");
        String[] args = new String[productIds.length];
        for (int i = 0; i < productIds.length; i++) {
            sb.append("product_id=?");
            if (i < productIds.length - 1) {
                sb.append(" OR ");
            }
            args[i] = String.valueOf(productIds[i]);
        }

        return db.queryList(ModuleEntity.class, DbQuery.create(sb.toString(), args));
    }

    /**
     * Returns only the main items (in_more=0) of the module.
     */
    public List<ItemEntity> getItemsByModule(long moduleId) {
        return db.queryList(ItemEntity.class, DbQuery.create("select * from t_item where module_id=? AND in_more=0", String.valueOf(moduleId)));
    }

    /**
     * Returns every row of the module, in_more ones included, which syncModules needs in order to
     * keep watch history.
     */
    private List<ItemEntity> queryItemsByModule(long moduleId) {
        return db.queryList(ItemEntity.class, DbQuery.create("select * from t_item where module_id=?", String.valueOf(moduleId)));
    }

    /**
     * True when any main item of the ad-center module has display position 1. This picks the limit
     * of 23 or 24 in getMoreItems.
     */
    public boolean isAdFirstPosition() {
        List<ItemEntity> mainItems = getItemsByModule(getAdModuleId(BBConst.AdType.AD_CENTER.getType()));
        boolean isAdFirst = false;
        for (ItemEntity item : mainItems) {
            if (item.getDisplayPosition() == 1) {
                isAdFirst = true;
                break;
            }
        }
        return isAdFirst;
    }

    /**
     * Counts notifying main items minus notifying more items. Ad-center overflow items sit in both
     * lists and cancel out, so only in_more=1 rows reduce the count. For example, 5 notifying main
     * items and 2 notifying more items give 3. A result of zero or less resets the last watch time
     * to now, which delays the next recount by the refresh interval.
     */
    private int countNewBadges() {
        int newCount = 0;
        int notifyMainCount = 0;
        int notifyMoreCount = 0;
        List<ItemEntity> mainItems = getMainItems();
        List<ItemEntity> moreItems = getMoreItems(isAdFirstPosition());
        for (ItemEntity item : moreItems) {
            if (shouldNotify(item)) {
                notifyMoreCount++;
            }
        }

        for (ItemEntity item : mainItems) {
            if (shouldNotify(item)) {
                notifyMainCount++;
            }
        }

        int diff = notifyMainCount - notifyMoreCount;
        if (diff <= 0) {
            AppSettings.setLastWatchTime(System.currentTimeMillis());
        } else {
            newCount = diff;
        }

        return newCount;
    }

    public Badge getBadge() {
        Badge badge = new Badge();
        // Recounts only when no watch time is stored or the refresh interval has passed since it.
        // Otherwise the Badge is returned fresh, with nothing set.
        if (AppSettings.getLastWatchTime() == 0 || System.currentTimeMillis() - AppSettings.getLastWatchTime() >= getRefreshRate()) {
            int notificationType = getNotificationType();
            // A notification type of 0, or an empty main item list, also gives the empty badge.
            if (notificationType == 0 || MiscUtils.isEmptyCollection(getMainItems())) {
                return badge;
            }
            int newCount = countNewBadges();
            if (newCount > 0) {
                // Type 1 shows a point, type 2 shows the new count, and any other type shows HOT.
                switch (notificationType) {
                    case 1:
                        if (newCount > 0) {
                            badge.setType(Badge.BadgeType.POINT);
                        }
                        break;
                    case 2:
                        if (newCount > 0) {
                            badge.setType(Badge.BadgeType.VALUE);
                            badge.setValue(newCount);
                        }
                        break;
                    default:
                        badge.setType(Badge.BadgeType.HOT);
                        break;
                }
            }
        }

        return badge;
    }

    /**
     * Returns the update time of one module of the product, or 0 when none of its modules is
     * stored.
     */
    public long getUpdateTime(long productId) {
        ModuleEntity module = db.queryFirst(ModuleEntity.class
                , DbQuery.create("select * from t_module where product_id=? limit 1", String.valueOf(productId)));
        return module != null ? module.getUpdateTime() : 0l;
    }

    /**
     * 清理失效的更多数据
     */
    public synchronized void removeExpiredItems() {
        // Deletes in_more items whose update time is more than 30 days old (30 × 24 × 60 × 60 ×
        // 1000 = 2,592,000,000 ms). Main items are never touched here.
        List<ItemEntity> items = db.queryList(ItemEntity.class
                , DbQuery.create("select * from t_item where in_more=1"));
        for (ItemEntity item : items) {
            if (System.currentTimeMillis() - item.getUpdateTime() > 30L * 24L * 60L * 60L * 1000L) {
                db.deleteById(ItemEntity.class, item.getId());
            }
        }
    }

    /**
     * A database older than version 6 loses all cached data. The four old tables are dropped and
     * only t_module and t_item are recreated with the current columns. Upgrades that start at
     * version 6 or later change nothing here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 5) {
            db.execSQL("DROP TABLE IF EXISTS t_item");
            db.execSQL("DROP TABLE IF EXISTS t_module");
            db.execSQL("DROP TABLE IF EXISTS t_sub_item");
            db.execSQL("DROP TABLE IF EXISTS t_watch_history");
            db.execSQL("CREATE TABLE t_module (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,product_id INTEGER,product_name TEXT,module_id INTEGER,type INTEGER,advertise_id INTEGER,notification_type INTEGER,refresh_rate INTEGER,padding_width INTEGER,update_time INTEGER,advertise_height INTEGER, advertise_width INTEGER,name VARCHAR(64),padding_left INTEGER, padding_top INTEGER, padding_right INTEGER, padding_bottom INTEGER)");
            db.execSQL("CREATE TABLE t_item (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,module_id INTEGER,item_id INTEGER,title VARCHAR(32),sub_title VARCHAR(32), image_url VARCHAR(256),thumbnail_url VARCHAR(256),click_action VARCHAR(256),notification_type INTEGER,activity_end_time INTEGER,show_timestamp INTEGER,badge_value INTEGER,watch_timestamp INTEGER,notification_text TEXT,notification_thumbnail TEXT,status INTEGER,description TEXT,display_position INTEGER,in_more INTEGER,update_time INTEGER)");
        }
    }
}
