/*
 * Loads an HTML string into the activity's web view as UTF-8 text, with a null base URL and a null
 * history URL.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class LoadHtmlRunnable implements Runnable {
    final NewsDetailsActivity activity;
    final String html;

    LoadHtmlRunnable(NewsDetailsActivity activity, String html) {
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void run() {
        this.activity.webView.loadDataWithBaseURL(null, this.html, "text/html", "UTF-8", null);
    }
}
