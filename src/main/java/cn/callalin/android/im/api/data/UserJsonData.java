package cn.callalin.android.im.api.data;

/**
 * 即时消息用户：用户 id 和连接即时消息服务的 token
 */
public class UserJsonData {
    private String callalinId;
    private String token;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
