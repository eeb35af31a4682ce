/*
 * A Runnable that sets the ArticleWebView's layout height to a height reported through the
 * JavaScriptInterface and requests a new layout. It does nothing if the view has no layout params
 * yet.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.ViewGroup;

class ContentHeightUpdater implements Runnable {
    final ArticleWebView.JavaScriptInterface jsInterface;
    final int contentHeight;

    ContentHeightUpdater(ArticleWebView.JavaScriptInterface jsInterface, int contentHeight) {
        this.jsInterface = jsInterface;
        this.contentHeight = contentHeight;
    }

    @Override
    public void run() {
        final ViewGroup.LayoutParams layoutParams = jsInterface.webView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = contentHeight;
            jsInterface.webView.requestLayout();
        }
    }
}
