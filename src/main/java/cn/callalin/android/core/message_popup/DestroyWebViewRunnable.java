package cn.callalin.android.core.message_popup;

import android.webkit.WebView;

import cn.callalin.android.core.utils.LogUtils;

class DestroyWebViewRunnable implements Runnable {
    final MessageCenter center;
    final WebView webView;

    DestroyWebViewRunnable(MessageCenter center, WebView webView) {
        this.center = center;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            // Errors from destroy are logged rather than thrown, since this runs as a posted task.
            webView.destroy();
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
    }
}
