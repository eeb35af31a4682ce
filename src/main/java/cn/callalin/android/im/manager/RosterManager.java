package cn.callalin.android.im.manager;

import android.content.Context;

/**
 * 黑名单：被加入黑名单的用户发来的消息会被拒收
 */
public abstract class RosterManager {

    public abstract void onInit(Context context);

    public abstract void onRelease();

    public abstract void getBlackList(ResultCallback<String[]> callback);

    public abstract void isInBlackList(String userId, ResultCallback<Boolean> callback);

    public abstract void addToBlacklist(String userId, OperationCallback callback);

    public abstract void removeFromBlackList(String userId, OperationCallback callback);
}
