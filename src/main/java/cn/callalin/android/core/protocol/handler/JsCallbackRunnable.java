/*
 * Runs a script in the owner's WebView by loading it as a javascript: URL; an empty or null
 * script, or a null WebView, makes it do nothing.
 */
package cn.callalin.android.core.protocol.handler;

import cn.callalin.android.core.utils.StringUtils;

/**
 * js回调
 *
 */
class JsCallbackRunnable implements Runnable {
    final String script;
    final ProtocolHandlerThread owner;

    JsCallbackRunnable(ProtocolHandlerThread owner, String script) {
        this.owner = owner;
        this.script = script;
    }

    @Override
    public void run() {
        if (StringUtils.isNotEmpty(script) && owner.webView != null) {
            owner.webView.loadUrl("javascript:" + script);
        }
    }
}
