package cn.callalin.android.core.message_popup;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The scripts are read from the one-slot holder at page-finish time, so a later assignment to
 * scripts[0] is still seen.
 */
class PageFinishedClient extends WebViewClient {
    final MessageCenter center;
    final JSONArray[] scripts;
    final WebView webView;

    PageFinishedClient(MessageCenter center, JSONArray[] scripts, WebView webView) {
        this.center = center;
        this.scripts = scripts;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.i("info", "url：" + url);
        // Errors such as an invalid regex in matches() are logged and swallowed.
        try {
            if (scripts[0] != null) {
                for (int i = 0; i < scripts[0].length(); i++) {
                    JSONObject temp = scripts[0].optJSONObject(i);
                    if (temp != null) {
                        String loadurl = temp.optString("url");
                        String script = temp.optString("script");
                        String onload = temp.optString("onload");
                        // An entry runs when the page url contains its url or matches it as a
                        // regex. An empty entry url matches every page.
                        if (url.contains(loadurl) || url.matches(loadurl)) {
                            // Only scripts starting with "javascript" are loaded.
                            if (script.startsWith("javascript")) {
                                view.loadUrl(script);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
        // The WebView is destroyed 10 seconds after every page finish, whether or not any script
        // ran.
        ActivityTracker.postDelayed(new DestroyWebViewTask(this), 10000);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }
}
