package cn.callalin.android.downloadmanager.gamecenter.listener;

import cn.callalin.android.downloadmanager.gamecenter.DownloadItem;

/**
 * 下载页关心的应用安装变化，由GameDownloadManager在系统装好、卸载、更新当前安装的游戏后通知
 */
public interface AppInstallListener {

    /**
     * 游戏已装好，它的下载已删除
     */
    void onGameDeleted(DownloadItem item);

    /**
     * 游戏已卸载，它的下载已删除
     */
    void onGameRemoved(DownloadItem item);

    void onGameUpdated(DownloadItem item);
}
