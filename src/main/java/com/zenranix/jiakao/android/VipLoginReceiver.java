/*
 * Receiver for the login screen: on action_get_vip_successful it closes the progress dialog and
 * the activity, and ignores every other action.
 */
package com.zenranix.jiakao.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VipLoginReceiver extends BroadcastReceiver {
    final VIPLoginActivity activity;

    VipLoginReceiver(VIPLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The broadcast is acted on only once the activity has its progress dialog; before that it
        // is ignored.
        if ("action_get_vip_successful".equals(action) && activity.progressDialog != null) {
            // 接受到vip成功获取的广播，页面退出
            activity.progressDialog.dismiss();
            activity.finish();
        }
    }
}
