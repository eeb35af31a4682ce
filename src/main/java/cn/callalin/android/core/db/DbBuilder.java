package cn.callalin.android.core.db;

import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;

public class DbBuilder {
    private Context context;
    private String dbName;
    private int version = 1;
    private String createSqlAsset;
    private Db.UpgradeCallback upgradeCallback;

    public DbBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public DbBuilder setDbName(String dbName) {
        this.dbName = dbName;
        return this;
    }

    public DbBuilder setDbVersion(int version) {
        this.version = version;
        return this;
    }

    public DbBuilder setVersion(int version) {
        return setDbVersion(version);
    }

    /**
     * An asset holding the statements (separated by ';') run when the database is created.
     */
    public DbBuilder setSqlAssetPath(String assetPath) {
        this.createSqlAsset = assetPath;
        return this;
    }

    public DbBuilder setCreateSqlFileName(String assetPath) {
        return setSqlAssetPath(assetPath);
    }

    public DbBuilder setUpgradeCallback(Db.UpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
        return this;
    }

    public Db build() {
        return new Db(context != null ? context : ActivityTracker.getContext(), dbName, version, createSqlAsset, upgradeCallback);
    }
}
