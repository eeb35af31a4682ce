/*
 * Turns a tap on the rank web view's error page into a retry: while receivedError is set, it
 * records where a touch goes down and, on a release close to that point, reloads the rank URL and
 * clears the flag. RankWebViewClient sets receivedError when a load fails.
 */
package com.zenranix.jiakao.android;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class RankRetryTouchListener implements View.OnTouchListener {
    float x;
    float y;
    final RankWebView rankWebView;

    RankRetryTouchListener(RankWebView rankWebView) {
        this.rankWebView = rankWebView;
    }

    /**
     * While an error is flagged every touch returns true, so the web view does not scroll or
     * follow links on the error page; otherwise false lets the view handle touches normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (rankWebView.receivedError) {
            switch (event.getAction()) {
                // A movement under 10 px on both axes counts as a tap.
                case MotionEvent.ACTION_DOWN:
                    this.x = event.getX();
                    this.y = event.getY();
                    break;
                // A press at (100, 200) released at (106, 207) moves 6 and 7 px and reloads; a
                // release at (100, 215) moves 15 px and is ignored.
                case MotionEvent.ACTION_UP:
                    float x1 = event.getX();
                    float y1 = event.getY();
                    // a tap (not a drag) on the error page reloads the url
                    if (Math.abs(x1 - this.x) < 10.0f && Math.abs(y1 - this.y) < 10.0f) {
                        ((WebView) v).loadUrl(rankWebView.url.toString());
                        // Clearing the flag right after the reload stops later taps from reloading
                        // again and hands touch handling back to the web view.
                        rankWebView.receivedError = false;
                        break;
                    }
            }
            result = true;
        }
        return result;
    }
}
