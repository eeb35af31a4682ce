/*
 * Wraps a caller's listener and passes every event on when that listener is non-null. On
 * completion it also removes the URL from the owner's task map and closes the download database
 * once no tasks remain.
 */
package cn.callalin.android.core.download;

import java.io.File;

class ForwardingDownloadListener implements DownloadListener {
    final DownloadListener listener;
    final AppDownloader owner;
    final String url;

    ForwardingDownloadListener(AppDownloader owner, DownloadListener listener, String url) {
        this.owner = owner;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onProgress(int progress) {
        if (this.listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onRetry(int retryNum) {
        if (this.listener != null) {
            listener.onRetry(retryNum);
        }
    }

    @Override
    public void onComplete(File savedFile) {
        // The entry is removed before the caller is notified, so the caller already sees the task
        // gone.
        owner.tasks.remove(url);

        // The same empty-map check that DelayedCleanupThread makes.
        if (owner.tasks.size() == 0) {
            DownloadDbManager.getInstance().destory();
        }

        if (this.listener != null) {
            listener.onComplete(savedFile);
        }
    }

    @Override
    public void onError() {
        if (this.listener != null) {
            listener.onError();
        }
    }
}
