/*
 * Fetches the current auth token from AuthTokenUtil and passes it to JupiterManager's
 * uploadAllFeatures; run does not use the stored activity.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import cn.callalin.android.jupiter.AuthTokenUtil;
import cn.callalin.android.jupiter.JupiterManager;

class TokenSubmitRunnable implements Runnable {

    final UserGeneActivity activity;

    TokenSubmitRunnable(UserGeneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // token回提
        JupiterManager.getInstance().uploadAllFeatures(AuthTokenUtil.getAuthToken());
    }

}
