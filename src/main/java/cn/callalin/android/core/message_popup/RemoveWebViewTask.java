package cn.callalin.android.core.message_popup;

import android.view.ViewGroup;

import cn.callalin.android.core.utils.LogUtils;

class RemoveWebViewTask implements Runnable {
    final JsBridgeThread host;

    RemoveWebViewTask(JsBridgeThread host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // The WebView is detached from its parent before it is destroyed. Any exception is
            // logged and swallowed.
            if (host.webView.getParent() != null
                    && host.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) host.webView.getParent()).removeView(host.webView);
            }
            host.webView.destroy();
        } catch (Exception e1) {
            LogUtils.d("默认替换", e1);
        }
    }
}
