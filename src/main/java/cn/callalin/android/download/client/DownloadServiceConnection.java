package cn.callalin.android.download.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.service.DownloadService;

import java.util.List;

/**
 * Bound through DownloadManager.bind: once connected it receives the service's events on the main
 * thread until DownloadManager.unbind (which calls prepareDisconnect first). Subclasses override
 * the events they need; the defaults do nothing.
 */
public class DownloadServiceConnection implements ServiceConnection {

    private DownloadService.DownloadBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof DownloadService.DownloadBinder) {
            binder = (DownloadService.DownloadBinder) service;
            binder.addListener(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }

    /**
     * Stops the events before the service is unbound (unbinding does not call
     * onServiceDisconnected).
     */
    public void prepareDisconnect() {
        if (binder != null) {
            binder.removeListener(this);
            binder = null;
        }
    }

    /**
     * The running downloads, about every three seconds.
     */
    public void onDownloadProgressChange(List<DownloadProgress> progresses) {
    }

    public void onDownloadStatusChange(DownloadStatusChange statusChange) {
    }

    /**
     * Sent after the status change to 32.
     */
    public void onDownloadCompleted(long id) {
    }
}
