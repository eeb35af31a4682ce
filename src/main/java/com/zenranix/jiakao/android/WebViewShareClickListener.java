/*
 * Click handler that opens the share dialog from the ShareManager singleton with fixed arguments;
 * nothing from the web view activity is passed in.
 */
package com.zenranix.jiakao.android;

import android.view.View;

import cn.callalin.android.share.ShareManager;

class WebViewShareClickListener implements View.OnClickListener {
    final MyWebView webViewActivity;

    WebViewShareClickListener(MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        ShareManager.getInstance().showShareDialog("", null, null);
    }
}
