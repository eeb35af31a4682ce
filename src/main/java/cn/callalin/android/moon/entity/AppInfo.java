package cn.callalin.android.moon.entity;

import java.io.Serializable;

/**
 * What the client tells the server of an app it knows: its id, package, and whether it is installed
 * and its installer downloaded.
 */
public class AppInfo implements Serializable {

    private long appId;
    private String packageName;
    private boolean installed;
    private boolean downloaded;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
