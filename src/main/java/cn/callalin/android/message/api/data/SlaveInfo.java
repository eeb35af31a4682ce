package cn.callalin.android.message.api.data;

/**
 * 主服务器返回的从服务器信息
 */
public class SlaveInfo {
    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
