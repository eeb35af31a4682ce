package cn.callalin.android.im.manager;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 与即时消息服务的连接：连接、断开，记录当前状态并通知监听者
 */
public abstract class ConnectionManager {

    private final List<ConnectionStatusChangeListener> listeners = new CopyOnWriteArrayList<ConnectionStatusChangeListener>();
    private volatile MuConnectionStatus currentConnectionStatus;

    public abstract void onInit(Context context);

    public abstract void onRelease();

    public abstract void connect();

    public abstract void disconnect();

    /**
     * 向服务查询当前的连接状态
     */
    protected abstract MuConnectionStatus checkConnectionStatus();

    /**
     * 最近记录的状态，还没有记录时向服务查询
     */
    public MuConnectionStatus getCurrentConnectionStatus() {
        MuConnectionStatus status = currentConnectionStatus;
        return status != null ? status : checkConnectionStatus();
    }

    protected void setCurrentConnectionStatus(final MuConnectionStatus status) {
        currentConnectionStatus = status;
        OperationCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ConnectionStatusChangeListener listener : listeners) {
                    listener.onStatusChange(status);
                }
            }
        });
    }

    public void addConnectionStatusChangeListener(ConnectionStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConnectionStatusChangeListener(ConnectionStatusChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
