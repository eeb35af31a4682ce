package cn.callalin.android.moon.entity;

import java.io.Serializable;

/**
 * The in-app address (protocol) that opens an app's page instead of its installer.
 */
public class AppMcProtocol implements Serializable {

    private long appId;
    private String protocol;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
