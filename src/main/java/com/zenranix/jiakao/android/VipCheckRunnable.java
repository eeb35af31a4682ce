/*
 * Calls VipApi.uploadShareStatus with the stored URL and the two subject flags, so the upload runs
 * on whichever thread executes this runnable.
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.vip.VipApi;

class VipCheckRunnable implements Runnable {
    final VIPWebView webView;
    final String url;
    final boolean checkKemu1;
    final boolean checkKemu4;

    VipCheckRunnable(VIPWebView webView, String url, boolean checkKemu1, boolean checkKemu4) {
        this.webView = webView;
        this.url = url;
        this.checkKemu1 = checkKemu1;
        this.checkKemu4 = checkKemu4;
    }

    @Override
    public void run() {
        new VipApi().uploadShareStatus(url, checkKemu1, checkKemu4);
    }
}
