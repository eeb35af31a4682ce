/*
 * Drives the web view screen's header from the vertical scroll offset: below 320 px it hides the
 * header title, and from there on it shows the title and fades the header in. loadedFlag records
 * whether the title is shown, so showHeaderTitle and hideHeaderTitle run only when that state
 * changes.
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.core.ui.common.StaticScrollView;

class WebViewScrollListener implements StaticScrollView.ScrollListener {
    final MyWebView webViewActivity;

    WebViewScrollListener(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (t < 320) {
            if (webViewActivity.loadedFlag) {
                webViewActivity.hideHeaderTitle();
                webViewActivity.loadedFlag = false;
            }
            com.nineoldandroids.view.ViewHelper.setAlpha(webViewActivity.headerView, 1.0f);
        } else if (t < 320 || t > 416) {
            if (!webViewActivity.loadedFlag) {
                webViewActivity.showHeaderTitle();
                webViewActivity.loadedFlag = true;
            }
            com.nineoldandroids.view.ViewHelper.setAlpha(webViewActivity.headerView, 1.0f);
        } else {
            if (!webViewActivity.loadedFlag) {
                webViewActivity.showHeaderTitle();
                webViewActivity.loadedFlag = true;
            }
            // fade the header in over the 320..416 scroll range
            float fv = (t - 320) / 96.0f;
            com.nineoldandroids.view.ViewHelper.setAlpha(webViewActivity.headerView, fv);
        }
    }
}
