/*
 * Shows the network-error toast that LoadJokeRunnable posts when the joke id lookup throws.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.ui.DialogHelper;

class ShowNetworkErrorRunnable implements Runnable {
    final LoadJokeRunnable owner;

    ShowNetworkErrorRunnable(LoadJokeRunnable loadJokeRunnable) {
        this.owner = loadJokeRunnable;
    }

    public void run() {
        DialogHelper.showToast("打开页面失败,网络不太好哦~");
    }
}
