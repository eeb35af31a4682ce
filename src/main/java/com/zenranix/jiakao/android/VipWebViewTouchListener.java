/*
 * Touch listener on the VIP web view. While the page is in error mode, a short tap counts as a
 * request to reload. It remembers where the finger went down and, on a release within 50 pixels on
 * both axes, clears history and reloads pageUrl.
 */
package com.zenranix.jiakao.android;

import android.view.MotionEvent;
import android.view.View;

class VipWebViewTouchListener implements View.OnTouchListener {
    /**
     * Position of the last ACTION_DOWN, in the view's own coordinates.
     */
    float x;
    float y;
    final VIPWebView webView;

    VipWebViewTouchListener(VIPWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (webView.receivedError) {
                    float endX = event.getX();
                    float endY = event.getY();
                    // Example: down at (100,200) and up at (130,240) counts as a tap; up at
                    // (160,200) does not.
                    if (Math.abs(endX - x) < 50 && Math.abs(endY - y) < 50) {
                        // 出错的时候点击页面，重新加载原来页面的地址
                        if (webView.pageUrl != null) {
                            webView.webView.clearHistory();
                            webView.webView.loadUrl(webView.pageUrl.toString());
                        }
                        // The tap is consumed even when pageUrl is null. In every other case,
                        // false lets the web view handle the touch.
                        return true;
                    }
                }
                break;
        }
        return false;
    }

}
