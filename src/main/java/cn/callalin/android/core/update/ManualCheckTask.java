/*
 * Runs an update check that the user asked for, on a worker thread. It calls the manual-check
 * endpoint, then either opens the update screen or shows a toast when the app is already current.
 * Any exception produces a network-error toast. The progress dialog that UpdateManager showed
 * before scheduling this task is dismissed in every case.
 */
package cn.callalin.android.core.update;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;

class ManualCheckTask implements Runnable {


    final UpdateManager updateManager;
    final Activity activity;
    final ProgressDialog progressDialog;


    ManualCheckTask(UpdateManager updateManager, Activity activity, ProgressDialog progressDialog) {
        this.updateManager = updateManager;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            CheckUpdateInfo checkUpdateInfo = new UpdateApi().checkUpdateManually();

            if (this.updateManager.needsUpdate(checkUpdateInfo)) {
                this.updateManager.showUpdateInfo(checkUpdateInfo);
            } else {
                // 提示已是最新版本
                DialogHelper.showToastOnMainThread(activity, "当前已是最新版本");
            }
        } catch (Exception e) {
            LogUtils.d(UpdateManager.TAG, e);
            DialogHelper.showToastOnMainThread(this.activity, "网络连接出错");
        } finally {
            // This is in finally so the dialog closes after an update, after no update and after a
            // failure alike.
            progressDialog.dismiss();
        }
    }
}
