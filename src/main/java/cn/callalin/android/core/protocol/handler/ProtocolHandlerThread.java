/*
 * Thread that has the chrome client process its stored protocol data off the UI thread, then posts
 * the returned script to the UI thread, where JsCallbackRunnable loads it into the WebView.
 */
package cn.callalin.android.core.protocol.handler;

import android.webkit.WebView;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 处理url跳转的协议细节
 *
 */
class ProtocolHandlerThread extends Thread {
    final WebView webView;
    final ProtocolChromeClient handler;

    ProtocolHandlerThread(ProtocolChromeClient handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public void run() {
        String script = handler.handleCallalinProtocol(handler.protocolData);
        ActivityTracker.postOnUiThread(new JsCallbackRunnable(this, script));
    }
}
