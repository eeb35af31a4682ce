/*
 * Handles download requests from the web view by passing the URL to MiscUtils.openUrl with the
 * activity; the user agent, content type and length are not used.
 */
package com.zenranix.jiakao.android;

import android.webkit.DownloadListener;

import cn.callalin.android.core.utils.MiscUtils;

class WebViewDownloadListener implements DownloadListener {
    final MyWebView webViewActivity;

    WebViewDownloadListener(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        MiscUtils.openUrl(webViewActivity, url);
    }
}
