/*
 * Shuts down the connection manager of an Apache HttpClient when run as a Runnable, so the
 * shutdown can be handed to another thread; failures are logged and never propagated.
 */
package cn.callalin.android.download.service;

import cn.callalin.android.core.utils.LogUtils;

import org.apache.http.client.HttpClient;

class HttpClientCloser implements Runnable {
    final DownloadService.ServiceTask owner;
    final HttpClient httpClient;

    HttpClientCloser(DownloadService.ServiceTask owner, HttpClient httpClient) {
        this.owner = owner;
        this.httpClient = httpClient;
    }

    @Override
    public void run() {
        try {
            // Both the client and its connection manager are checked for null, so a task without a
            // client simply does nothing.
            if (httpClient != null && httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception ex) {
            LogUtils.d("DownloadManager", "HttpClient close exception");
        }
    }
}
