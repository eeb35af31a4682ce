/*
 * Closes a Closeable when run as a Runnable, so the close can be handed to another thread; any
 * exception from the close is logged and never propagated.
 */
package cn.callalin.android.download.service;

import cn.callalin.android.core.utils.LogUtils;

import java.io.Closeable;

class CloseableCloser implements Runnable {
    final DownloadService.ServiceTask owner;
    final Closeable closeable;

    CloseableCloser(DownloadService.ServiceTask owner, Closeable closeable) {
        this.owner = owner;
        this.closeable = closeable;
    }

    @Override
    public void run() {
        try {
            // Catching Exception keeps a failed close from escaping run and ending whatever thread
            // executes this task.
            closeable.close();
        } catch (Exception e) {
            LogUtils.d("DownloadManager", "Closeable async close exception");
        }

    }
}
