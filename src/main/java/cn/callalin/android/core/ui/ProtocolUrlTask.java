/*
 * Runnable that passes a protocol URL and its parsed Uri to the web view held in the given data
 * object, so that the handleProtocol call can run later as a queued task.
 */
package cn.callalin.android.core.ui;

import android.net.Uri;

class ProtocolUrlTask implements Runnable {
    final CallalinWebView.CallalinWebViewData webViewData;
    final String protocolUrl;
    final Uri protocolUri;

    ProtocolUrlTask(CallalinWebView.CallalinWebViewData webViewData, String protocolUrl, Uri protocolUri) {
        this.webViewData = webViewData;
        this.protocolUrl = protocolUrl;
        this.protocolUri = protocolUri;
    }

    @Override
    public void run() {
        webViewData.webView.handleProtocol(protocolUrl, protocolUri);
    }
}
