/*
 * Web view client for the MyWebView activity that keeps link loads inside the web view, swaps in a
 * bundled error page when loading fails, and sets the screen title from the page when a load
 * finishes without error. It shares state with the activity through reloadRequested, which
 * WebViewRetryTouchListener reads, and finishDirectly.
 */
package com.zenranix.jiakao.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

class MyWebViewClient extends WebViewClient {
    /**
     * Set when an error arrives and not reset in this class, so after any error later pages do not
     * set the title.
     */
    private volatile boolean errorReceived;
    final MyWebView webViewActivity;

    MyWebViewClient(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true keeps the system from handing the
        // link to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.i("SampleDev", "onPageFinished,url=" + url);
        // reloadRequested is cleared only while a network is connected; a page finishing offline
        // leaves the flag as it was.
        if (MiscUtils.isNetworkConnected()) {
            webViewActivity.reloadRequested = false;
        }
        if (!this.errorReceived) {
            String title = view.getTitle();
            if (webViewActivity.showTitle) {
                // The title is posted to the UI thread through SetTitleRunnable instead of being
                // set here.
                ActivityTracker.postOnUiThread(new SetTitleRunnable(this, title));
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.errorReceived = true;
        webViewActivity.reloadRequested = true;
        // The error page is a packaged asset, so it loads without a network.
        view.loadUrl("file:///android_asset/data/error_page/error.htm");
        webViewActivity.finishDirectly = true;
    }
}
