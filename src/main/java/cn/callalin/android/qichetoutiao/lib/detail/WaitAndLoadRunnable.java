/*
 * Renders the stored article, but first blocks its own thread on voteLatch when one is set and
 * still open.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import java.util.concurrent.TimeUnit;

class WaitAndLoadRunnable implements Runnable {
    final NewsDetailsActivity activity;

    WaitAndLoadRunnable(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Give the vote request up to two seconds before rendering.
        if (this.activity.voteLatch != null && this.activity.voteLatch.getCount() > 0) {
            try {
                // A timeout or an interrupt still falls through to rendering, so the article
                // appears even without vote data.
                this.activity.voteLatch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.activity.renderArticleContent(this.activity.article);
    }
}
