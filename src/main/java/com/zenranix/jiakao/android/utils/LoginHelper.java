/*
 * Starts the account login flow for an activity, but only when a network is connected; otherwise
 * it logs a no-network message and returns.
 */
package com.zenranix.jiakao.android.utils;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.utils.MiscUtils;

public class LoginHelper {
    public static void login(Activity activity) {
        if (!MiscUtils.isNetworkConnected()) {
            MiscUtils.logMessage("当前无网络，登录失败！");
            return;
        }
        AccountManager.getInstance().login(activity, CheckType.FALSE, 0, "驾考登录");
    }
}
