package cn.callalin.android.core.message_popup;

import android.content.DialogInterface;
import android.webkit.WebView;

class DestroyOnDismissListener implements DialogInterface.OnDismissListener {
    final MessageCenter center;
    final WebView webView;

    DestroyOnDismissListener(MessageCenter center, WebView webView) {
        this.center = center;
        this.webView = webView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Frees the WebView when the dialog closes; unlike the posted destroy tasks, exceptions
        // here are not caught.
        webView.destroy();
    }
}
