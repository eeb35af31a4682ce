/*
 * Click handler that ends the rank web view activity by calling finish on it when the attached
 * view is tapped.
 */
package com.zenranix.jiakao.android;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RankWebView rankWebView;

    CloseClickListener(RankWebView rankWebView) {
        this.rankWebView = rankWebView;
    }

    @Override
    public void onClick(View v) {
        rankWebView.finish();
    }
}
