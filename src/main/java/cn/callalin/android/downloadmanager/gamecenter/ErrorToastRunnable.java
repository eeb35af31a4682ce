/*
 * Shows a short toast, using the manager's static context, saying the game information is wrong
 * and cannot be downloaded.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {
    final GameDownloadManager host;

    ErrorToastRunnable(GameDownloadManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        Toast.makeText(GameDownloadManager.context, "游戏信息有误，无法下载！", Toast.LENGTH_SHORT).show();
    }
}
