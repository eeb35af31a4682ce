/*
 * Runnable that hands one download item to a result callback when run, so that delivery can be
 * posted to whatever thread runs it.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import cn.callalin.android.download.client.ResultCallback;

class CallbackNotifier implements Runnable {
    final GameDownloadManager host;
    final ResultCallback callback;
    final DownloadItem item;

    CallbackNotifier(GameDownloadManager host, ResultCallback callback, DownloadItem item) {
        this.host = host;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        // A null callback is skipped, so callers may pass none.
        if (callback != null) {
            callback.onReceivedValue(item);
        }
    }
}
