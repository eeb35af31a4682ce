/*
 * Stops any page load in progress when a dialog on the web view screen is cancelled, such as by
 * the back key.
 */
package com.zenranix.jiakao.android;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener {
    final MyWebView webViewActivity;

    WebViewCancelListener(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The webView can still be null if the dialog is cancelled before it is set, so the check
        // guards the stopLoading call.
        if (webViewActivity.webView != null) {
            webViewActivity.webView.stopLoading();
        }
    }
}
