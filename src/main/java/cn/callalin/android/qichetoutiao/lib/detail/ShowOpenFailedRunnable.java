/*
 * Shows the failure toast that LoadJokeRunnable posts when the lookup returns -1, meaning no id
 * was available.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.ui.DialogHelper;

class ShowOpenFailedRunnable implements Runnable {
    final LoadJokeRunnable owner;

    ShowOpenFailedRunnable(LoadJokeRunnable loadJokeRunnable) {
        this.owner = loadJokeRunnable;
    }

    public void run() {
        DialogHelper.showToast("打开页面失败,可能网络不太好哦~");
    }
}
