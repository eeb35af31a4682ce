/*
 * Opens a private chat when a user is logged in. It records the "开始私聊" event and routes a chat URL
 * carrying targetId through the app's URL handler. With no user, it starts login from the current
 * activity, or does nothing if there is none. This code does not open the chat after that login.
 */
package cn.callalin.android.saturn.helper;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinApplication;

public class PrivateChatLauncher {

    public static void openPrivateChat(String targetId) {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.getCurrentUser() == null) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                accountManager.login(activity, CheckType.FALSE, 0, "私聊");
            }
        } else {
            Analytics.onEvent("开始私聊");
            String url = "http://im.chat.example/chat?type=private&id=" + targetId;
            // The cast throws ClassCastException if the tracked context is not a
            // CallalinApplication.
            final CallalinApplication application = (CallalinApplication) ActivityTracker.getContext();
            application.getUrlHandler().handleUrl(url);
        }
    }
}
