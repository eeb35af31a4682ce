/*
 * Runnable that writes a captured page title into the web view activity's title view, reached
 * through the client; MyWebViewClient posts it to the UI thread after a page finishes.
 */
package com.zenranix.jiakao.android;

class SetTitleRunnable implements Runnable {
    final MyWebViewClient client;
    final String title;

    SetTitleRunnable(MyWebViewClient client, String title) {
        this.client = client;
        this.title = title;
    }

    @Override
    public void run() {
        client.webViewActivity.titleView.setText(title);
    }
}
