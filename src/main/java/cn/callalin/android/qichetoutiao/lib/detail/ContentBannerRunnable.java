/*
 * Shows a text banner at the top of the details screen. It makes the top ad view visible and sets
 * its text. The close view hides the banner, and a tap on the banner passes the url to the
 * activity's shareArticleUrl.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class ContentBannerRunnable implements Runnable {
    final NewsDetailsActivity activity;
    final String content;
    final String url;

    ContentBannerRunnable(NewsDetailsActivity newsDetailsActivity, String content, String url) {
        this.activity = newsDetailsActivity;
        this.content = content;
        this.url = url;
    }

    public void run() {
        this.activity.topAdView.setVisibility(View.VISIBLE);
        this.activity.adDescView.setText(this.content);
        // Both listeners keep this runnable so they can reach the activity and the url later.
        this.activity.adCloseView.setOnClickListener(new HideBannerClickListener(this));
        this.activity.topAdView.setOnClickListener(new OpenUrlClickListener(this));
    }
}
