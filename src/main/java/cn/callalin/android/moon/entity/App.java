package cn.callalin.android.moon.entity;

import cn.callalin.android.moon.db.entity.AppEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended app: its name and package, where its installer is (downloadUrl, and appPath once
 * downloaded) and its strategies. id is the local row (null until stored).
 */
public class App implements Serializable {

    private Long id;
    private long appId;
    private String appName;
    private String packageName;
    private String downloadUrl;
    private String appPath;
    private long downloadId;
    private List<AppStrategy> strategies;

    @JSONField(serialize = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public List<AppStrategy> getStrategies() {
        return strategies;
    }

    public void setStrategies(List<AppStrategy> strategies) {
        this.strategies = strategies;
    }

    /**
     * The strategy with this rule id, or null.
     */
    public AppStrategy findStrategy(long ruleId) {
        if (strategies != null) {
            for (AppStrategy strategy : strategies) {
                if (strategy.getRuleId() == ruleId) {
                    return strategy;
                }
            }
        }
        return null;
    }

    /**
     * The row of t_app for this app: the columns it is found by, and the whole app as JSON.
     */
    public AppEntity convertToAppEntity() {
        AppEntity entity = new AppEntity();
        entity.setId(id);
        entity.setAppId(appId);
        entity.setPackageName(packageName);
        entity.setDownloadId(downloadId);
        entity.setAppJson(JSON.toJSONString(this));
        return entity;
    }
}
