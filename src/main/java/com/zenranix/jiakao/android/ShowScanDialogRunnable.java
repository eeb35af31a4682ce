/*
 * Runnable that calls showScanPhoneContactsDialog on the rank web view, so showing that dialog can
 * be scheduled as a task.
 */
package com.zenranix.jiakao.android;

class ShowScanDialogRunnable implements Runnable {
    final RankWebView rankWebView;

    ShowScanDialogRunnable(RankWebView rankWebView) {
        this.rankWebView = rankWebView;
    }

    @Override
    public void run() {
        rankWebView.showScanPhoneContactsDialog();
    }
}
