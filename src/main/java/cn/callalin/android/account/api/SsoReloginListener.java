/*
 * Handles the confirm choice of SsoBaseApi's no-permission dialog by dropping the shared SSO token
 * and opening the login screen for result with request code 0.
 */
package cn.callalin.android.account.api;

import android.app.Activity;
import android.content.DialogInterface;

import cn.callalin.android.account.activity.AccountLauncher;

class SsoReloginListener implements DialogInterface.OnClickListener {
    final SsoBaseApi api;
    final Activity activity;

    SsoReloginListener(SsoBaseApi api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The token is cleared first, so the next SSO call no longer sends it.
        SsoBaseApi.ssoToken = null;
        AccountLauncher.openLoginForResult(activity, 0);
    }
}
