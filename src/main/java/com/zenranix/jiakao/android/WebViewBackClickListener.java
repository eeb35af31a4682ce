/*
 * Click handler that delegates the back button to the web view activity's doBack whenever the
 * attached view is tapped.
 */
package com.zenranix.jiakao.android;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final MyWebView webViewActivity;

    WebViewBackClickListener(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        webViewActivity.doBack();
    }
}
