package cn.callalin.android.core.message_popup;

import android.net.Uri;

import java.io.File;

class LoadDetailRunnable implements Runnable {
    final JsBridgeThread bridge;
    final File detailFile;

    LoadDetailRunnable(JsBridgeThread bridge, File detailFile) {
        this.bridge = bridge;
        this.detailFile = detailFile;
    }

    @Override
    public void run() {
        bridge.webView.loadUrl(Uri.fromFile(detailFile).toString());
    }
}
