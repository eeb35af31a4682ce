/*
 * UpdateManager posts this to the UI thread, so the update screen is opened from there with the
 * checked info.
 */
package cn.callalin.android.core.update;

class ShowUpdateTask implements Runnable {

    final CheckUpdateInfo updateInfo;
    final UpdateManager updateManager;

    ShowUpdateTask(UpdateManager updateManager, CheckUpdateInfo updateInfo) {
        this.updateManager = updateManager;
        this.updateInfo = updateInfo;
    }


    @Override
    public void run() {
        this.updateManager.openUpdateActivity(this.updateInfo);
    }
}
