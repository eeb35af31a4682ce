/*
 * Share listener for the VIP web page: a completed share calls onShareSuccess, a cancelled one
 * clears shouldRefreshOnResume, and errors are ignored.
 */
package com.zenranix.jiakao.android;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class VipShareActionListener implements PlatformActionListener {
    final VIPWebView webView;

    VipShareActionListener(VIPWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        webView.onShareSuccess();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
        webView.shouldRefreshOnResume = false;
    }
}
