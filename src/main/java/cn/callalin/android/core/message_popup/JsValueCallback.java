/*
 * Runs on the UI thread to hand a JSON result to the page: the value is wrapped as {"value": ...},
 * put in place of each "$context" in the callback script and run as a javascript: URL.
 * JSONObject.put drops a null value, so the page then receives {}. It does nothing once the
 * activity is finishing.
 */
package cn.callalin.android.core.message_popup;

import android.webkit.WebView;

import cn.callalin.android.core.utils.LogUtils;

import org.json.JSONObject;

class JsValueCallback implements Runnable {
    final PopupWebUtils.PopupChromeClient client;
    final JSONObject value;
    final String script;
    final WebView webView;

    JsValueCallback(PopupWebUtils.PopupChromeClient client, JSONObject value, String script, WebView webView) {
        this.client = client;
        this.value = value;
        this.script = script;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (!client.config.activity.isFinishing()) {
            try {
                JSONObject context = new JSONObject();
                context.put("value", value);
                LogUtils.i("info", context.toString());
                String call = script.replace("$context", context.toString());
                webView.loadUrl("javascript:" + call);
            } catch (Exception ex) {
                LogUtils.d("", ex);
            }
        }
    }
}
