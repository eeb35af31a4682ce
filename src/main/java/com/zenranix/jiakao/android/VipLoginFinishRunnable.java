/*
 * Completes the VIP login. If the user is VIP in neither subject, it opens the VIP promotion, then
 * closes the progress dialog and the login activity.
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.vip.VipUtils;

class VipLoginFinishRunnable implements Runnable {
    final VIPLoginActivity activity;

    VipLoginFinishRunnable(VIPLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!VipUtils.isSmallKemu1Vip(activity) && !VipUtils.isSmallKemu4Vip(activity)) {
            VipUtils.openVipPromotion(activity);
        }
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
