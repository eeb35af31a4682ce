package cn.callalin.android.moon.db.entity;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.moon.entity.App;

import com.alibaba.fastjson.JSON;

/**
 * A row of t_app: an app by app_id, download_id and package_name, with the whole app as JSON.
 */
public class AppEntity extends IdEntity {

    private long appId;
    private long downloadId;
    private String packageName;
    private String appJson;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppJson() {
        return appJson;
    }

    public void setAppJson(String appJson) {
        this.appJson = appJson;
    }

    public App convertToApp() {
        App app = appJson == null ? new App() : JSON.parseObject(appJson, App.class);
        app.setId(getId());
        app.setAppId(appId);
        app.setDownloadId(downloadId);
        app.setPackageName(packageName);
        return app;
    }
}
