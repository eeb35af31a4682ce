/*
 * Runs a silent background update check: it queries the check endpoint and opens the update screen
 * only when the server reports a newer version. Any failure is just logged.
 */
package cn.callalin.android.core.update;

import cn.callalin.android.core.utils.LogUtils;

class AutoCheckTask implements Runnable {

    final UpdateManager updateManager;


    AutoCheckTask(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }


    @Override
    public void run() {
        try {
            CheckUpdateInfo checkUpdateInfo = new UpdateApi().checkUpdate();

            if (this.updateManager.needsUpdate(checkUpdateInfo)) {
                this.updateManager.showUpdateInfo(checkUpdateInfo);
            }
        } catch (Exception e) {
            LogUtils.d(UpdateManager.TAG, e);
        }
    }
}
