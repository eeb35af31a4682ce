/*
 * Runnable that flips the web view's online flag, logs the new value, and passes it to
 * setNetworkAvailable.
 */
package cn.callalin.android.core.ui;

import cn.callalin.android.core.utils.LogUtils;

class OnlineToggleTask implements Runnable {
    final CallalinWebView webView;

    OnlineToggleTask(CallalinWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        LogUtils.d("dev", "convulsions online is " + !webView.online);
        webView.setNetworkAvailable(webView.online = !webView.online);
    }
}
