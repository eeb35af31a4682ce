/*
 * Asks PledgeApproveApi for the signed-in user's approval result, for the current car style and
 * subject style, and passes along the stored submit value. When a result comes back, its submit
 * value is written into user settings and ApproveUiRunnable is posted to the UI thread to refresh
 * the VIP buttons. The result is then stored on the application. With no signed-in user or no
 * application instance, nothing is queried or stored.
 */
package com.zenranix.jiakao.android.main;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.data.ApproveResult;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.api.PledgeApproveApi;
import com.zenranix.jiakao.android.utils.AppHelper;

class ApproveSyncRunnable implements Runnable {

    final MainActivity activity;

    ApproveSyncRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                UserSettings settings = application.getUserSettings();
                ApproveResult approveResult = new PledgeApproveApi().queryApproveResult(
                        user.getAuthToken(),
                        AppHelper.currentCarStyle().getCarStyle(),
                        AppHelper.currentKemuStyle().getKemuStyle(),
                        settings.getSubmit()
                );
                if (approveResult != null) {
                    settings.setSubmit(approveResult.submit);
                    ActivityTracker.postOnUiThread(new ApproveUiRunnable(this));
                }
                // This runs whether or not the result was null, so a null result also replaces
                // whatever result was stored before.
                application.setApproveResult(approveResult);
            }
        }
    }
}
