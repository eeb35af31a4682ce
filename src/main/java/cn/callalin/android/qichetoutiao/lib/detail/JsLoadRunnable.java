/*
 * Runs a script snippet in the article web view by loading it as a javascript: URL, and does
 * nothing when the web view is gone.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class JsLoadRunnable implements Runnable {
    final NewsDetailsActivity activity;
    final String js;

    JsLoadRunnable(NewsDetailsActivity activity, String js) {
        this.activity = activity;
        this.js = js;
    }

    @Override
    public void run() {
        if (this.activity.webView != null) {
            this.activity.webView.loadUrl("javascript:" + this.js);
        }
    }
}
