package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.utils.WebUtils;

class UrlOpenWebViewClient extends WebViewClient {
    final MessageCenter center;
    final Activity activity;

    UrlOpenWebViewClient(MessageCenter center, Activity activity) {
        this.center = center;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links starting with "http" open through WebUtils. Every url, http or not, is consumed
        // and never loads in this WebView.
        if (url.startsWith("http")) {
            WebUtils.openUrl(activity, url);
        }
        return true;
    }
}
