/*
 * Handles the two-item car-serial dialog built by ArticleWebViewClient; the which index follows
 * the item order given there.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.DialogInterface;

class CarSerialDialogListener implements DialogInterface.OnClickListener {
    final ArticleWebViewClient webViewClient;
    final String serialUrl;
    final String serialId;

    CarSerialDialogListener(ArticleWebViewClient webViewClient, String serialUrl, String serialId) {
        this.webViewClient = webViewClient;
        this.serialUrl = serialUrl;
        this.serialId = serialId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 (查看车系) sends the rewritten serial URL through the client's handleAppUrl. Item 1
        // (更换车系) asks the activity to edit the serial by its id.
        if (which == 0) {
            webViewClient.handleAppUrl(serialUrl);
        } else if (which == 1) {
            webViewClient.webView.activity.addSerialToEdit(serialId);
        }
    }
}
