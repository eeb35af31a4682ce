package cn.callalin.android.im.manager;

/**
 * 连接状态变化，在主线程回调
 */
public interface ConnectionStatusChangeListener {
    void onStatusChange(MuConnectionStatus status);
}
