package cn.callalin.android.im;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.im.manager.ImManager;
import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.ui.ChatUrlStarter;
import cn.callalin.android.im.utils.MiscUtils;

/**
 * 即时消息模块的运行环境：应用、聊天对象资料的提供者；
 * 注册打开会话的地址，账号登出时断开连接。
 */
public class MuContext {
    /**
     * 打开会话的地址：type 为会话类型(如 private)，id 为对方 id
     */
    public static final String CHAT_URL = "http://im.nav.app.example/chat";
    /** 社区（私聊、群聊消息）打开会话用的地址，参数同 CHAT_URL */
    static final String SATURN_CHAT_URL = "http://im.chat.example/chat";

    private static MuContext instance;

    private final Application application;
    private volatile UserInfo.UserInfoProvider userInfoProvider;

    private MuContext(Application application) {
        this.application = application;
    }

    public static synchronized void init(Application application) {
        // the addresses belong to the application's URL handler: each application registers them
        UrlDispatcher.register(CHAT_URL, new ChatUrlStarter());
        UrlDispatcher.register(SATURN_CHAT_URL, new ChatUrlStarter());
        if (instance != null) {
            return;
        }
        instance = new MuContext(application);
        ActivityTracker.getBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ImManager.getInstance() != null) {
                    ImManager.getInstance().logout();
                }
            }
        }, new IntentFilter("cn.callalin.android.account.ACTION_LOGOUT"));
    }

    public static MuContext getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setUserInfoProvider(UserInfo.UserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    public boolean hasSetUserInfoProvider() {
        return userInfoProvider != null;
    }

    /**
     * 在后台向提供者要聊天对象的资料；没有提供者时回调错误 -1
     */
    public void getUserInfo(final String userId, final ResultCallback<UserInfo> callback) {
        final UserInfo.UserInfoProvider provider = userInfoProvider;
        if (provider == null) {
            callback.setErrorResult(-1);
            return;
        }
        MiscUtils.execute(new Runnable() {
            @Override
            public void run() {
                callback.setSuccessResult(provider.getUserInfo(userId));
            }
        });
    }
}
