package cn.callalin.android.im.manager;

import android.content.Context;

import cn.callalin.android.im.MuContext;
import cn.callalin.android.im.rong.RCImManagerImpl;

/**
 * 即时消息服务的入口：持有会话、黑名单和连接三个管理器，由具体的服务实现创建
 */
public abstract class ImManager {

    private static volatile ImManager instance;

    private MuContext context;
    private ChatManager chatManager;
    private RosterManager rosterManager;
    private ConnectionManager connectionManager;

    /**
     * 只初始化一次；初始化前 getInstance 为 null
     */
    public static synchronized void init(MuContext muContext) {
        if (instance != null) {
            return;
        }
        ImManager manager = new RCImManagerImpl();
        manager.context = muContext;
        manager.chatManager = manager.onCreateChatManager();
        manager.rosterManager = manager.onCreateRosterManager();
        manager.connectionManager = manager.onCreateConnectionManager();

        Context application = muContext.getApplication();
        manager.onInit(application);
        manager.connectionManager.onInit(application);
        manager.chatManager.onInit(application);
        manager.rosterManager.onInit(application);
        instance = manager;
    }

    public static ImManager getInstance() {
        return instance;
    }

    public MuContext getContext() {
        return context;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public RosterManager getRosterManager() {
        return rosterManager;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public abstract void onInit(Context context);

    public abstract void onRelease();

    /**
     * 账号登出时调用
     */
    public abstract void logout();

    protected abstract ChatManager onCreateChatManager();

    protected abstract RosterManager onCreateRosterManager();

    protected abstract ConnectionManager onCreateConnectionManager();
}
