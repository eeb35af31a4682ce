package com.zenranix.jiakao.android;

import android.view.MotionEvent;
import android.view.View;

class WebViewRetryTouchListener implements View.OnTouchListener {
    float x;
    float y;
    final MyWebView webViewActivity;

    WebViewRetryTouchListener(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (webViewActivity.reloadRequested) {
            switch (event.getAction()) {
                // ACTION_DOWN records where the touch started.
                case MotionEvent.ACTION_DOWN:
                    this.x = event.getX();
                    this.y = event.getY();
                    break;
                // On ACTION_UP, a movement under 20 px on both axes counts as a tap.
                case MotionEvent.ACTION_UP:
                    float x1 = event.getX();
                    float y1 = event.getY();
                    // a tap (not a drag) on the error page reloads the url
                    if (webViewActivity.reloadRequested && Math.abs(x1 - this.x) < 20.0f && Math.abs(y1 - this.y) < 20.0f) {
                        webViewActivity.progressDialog.show();
                        webViewActivity.webView.loadUrl(webViewActivity.url);
                        break;
                    }
            }
        }
        // Returning false never consumes the event, so the WebView still scrolls normally.
        return false;
    }
}
