/*
 * Runnable that refreshes Jupiter state, forces a user status recomputation, refreshes Jupiter
 * data, then calls uploadUnuploadedFeatures with the current user's auth token, or an empty string
 * when no user is signed in.
 */
package com.zenranix.jiakao.android.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.jupiter.JupiterManager;

import com.zenranix.jiakao.android.jupiter.JupiterHelper;
import com.zenranix.jiakao.android.jupiter.data.JupiterDataManager;

final class RefreshUserStatusTask implements Runnable {

    @Override
    public void run() {
        JupiterHelper.refresh();
        UserStatusManager.refreshUserStatus(true);
        JupiterDataManager.getInstance().refresh();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        JupiterManager.getInstance().uploadUnuploadedFeatures(user != null ? user.getAuthToken() : "");
    }
}
