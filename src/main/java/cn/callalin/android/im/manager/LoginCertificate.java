package cn.callalin.android.im.manager;

/**
 * 连接即时消息服务所用的用户身份：用户 id 和登录 token
 */
public class LoginCertificate {
    private final String callalinId;
    private final String token;

    public LoginCertificate(String callalinId, String token) {
        this.callalinId = callalinId;
        this.token = token;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public String getToken() {
        return token;
    }
}
