/*
 * Callback interface through which a download reports progress, retry attempts, the saved file on
 * success, or a failure.
 */
package cn.callalin.android.core.download;

import java.io.File;

/**
 * 下载过程监听器
 */
public interface DownloadListener {

    public void onProgress(int progress);

    public void onRetry(int retryNum);

    public void onComplete(File savedFile);

    public void onError();

}
