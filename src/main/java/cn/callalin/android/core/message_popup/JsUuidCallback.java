/*
 * Runs on the UI thread after a message list call. It wraps the key as {"uuid": ...}, puts that in
 * place of each "$context" in the page's callback script, and runs the result as a javascript:
 * URL. For example, "show($context)" with key k becomes show({"uuid":"k"}). It does nothing once
 * the activity is finishing, and a null script only gets logged.
 */
package cn.callalin.android.core.message_popup;

import android.webkit.WebView;

import cn.callalin.android.core.utils.LogUtils;

import org.json.JSONObject;

class JsUuidCallback implements Runnable {
    final PopupWebUtils.PopupChromeClient client;
    final String uuid;
    final String script;
    final WebView webView;

    JsUuidCallback(PopupWebUtils.PopupChromeClient client, String uuid, String script, WebView webView) {
        this.client = client;
        this.uuid = uuid;
        this.script = script;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (!client.config.activity.isFinishing()) {
            try {
                JSONObject context = new JSONObject();
                context.put("uuid", uuid);
                LogUtils.i("info", context.toString());
                String call = script.replace("$context", context.toString());
                webView.loadUrl("javascript:" + call);
            } catch (Exception ex) {
                LogUtils.d("", ex);
            }
        }
    }
}
