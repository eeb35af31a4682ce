package cn.callalin.android.im.manager;

/**
 * 与即时消息服务的连接状态及其提示
 */
public enum MuConnectionStatus {
    NETWORK_UNAVAILABLE(-1, "网络不可用，请检查网络设置"),
    CONNECTED(0, "已连接"),
    CONNECTING(1, "正在连接…"),
    DISCONNECTED(2, "连接已断开，请检查网络"),
    KICKED_OFFLINE_BY_OTHER_CLIENT(3, "您的账号已在其他设备登录"),
    TOKEN_INCORRECT(4, "登录信息已失效，请重新登录"),
    SERVER_INVALID(5, "服务暂时不可用，请稍后再试");

    private final int value;
    private final String message;

    MuConnectionStatus(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
