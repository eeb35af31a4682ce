/*
 * Refreshes the signed-in user's approval state. When there is a current user and an application
 * instance, it queries PledgeApproveApi with the user's auth token, the current car and subject
 * style codes and the stored query parameter, then records the result.
 */
package com.zenranix.jiakao.android.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.zenranix.jiakao.android.api.PledgeApproveApi;
import com.zenranix.jiakao.android.data.ApproveResult;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;

final class UserApproveTask implements Runnable {
    @Override
    public void run() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                UserSettings settings = application.getUserSettings();
                PledgeApproveApi api = new PledgeApproveApi();
                ApproveResult result = api.queryApproveResult(user.getAuthToken(), AppHelper.currentCarStyle().getCarStyle(), AppHelper.currentKemuStyle().getKemuStyle(), settings.getApproveQueryParam());
                // The submit flag changes only on a non-null result, but the result is stored on
                // the application even when it is null.
                if (result != null) {
                    settings.setApproveSubmit(result.submit);
                }
                application.setApproveResult(result);
            }
        }
    }
}
