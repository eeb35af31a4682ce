package cn.callalin.android.core.message_popup;

import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

class MessagePopupChromeClient extends PopupWebUtils.PopupChromeClient {
    final MessageCenter center;

    MessagePopupChromeClient(MessageCenter center, ClientConfig config, Dialog dialog, ProgressBar progressBar, boolean[] loadingFlags, View content) {
        super(config, dialog, progressBar, loadingFlags, content);
        this.center = center;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url,
                               String message, JsResult result) {
        // Every JavaScript confirm() is accepted without asking the user, so the page sees true.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, JsResult result) {
        // Alerts are acknowledged silently; returning true stops the WebView showing its own
        // dialog.
        result.confirm();
        return true;
    }
}
