/*
 * Background service that keeps a DownloadMonitorListener bound to the download manager from
 * onCreate until onDestroy, so game download events are handled while it runs; it allows no client
 * binding.
 */
package cn.callalin.android.downloadmanager.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;

/**
 * 游戏下载后台监听服务
 * 监听游戏下载事件，下载完成弹出安装提示
 *
 */
public class DownloadMonitorService extends Service {

    /**
     * Created with this service as its context; the same object must reach both bind and unbind.
     */
    private DownloadServiceConnection downloadConnection = new DownloadMonitorListener(DownloadMonitorService.this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // 初始化
        DownloadManager.getInstance(this).bind(downloadConnection);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then binds the listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance(this).unbind(downloadConnection);
    }
}
