/*
 * Runnable that loads a local file path into an ArticleWebView, ignoring any exception the load
 * throws.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class FileLoadTask implements Runnable {
    final ArticleWebView webView;
    final String url;

    FileLoadTask(ArticleWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // The scheme is prefixed here, so url must be a bare path.
            webView.loadUrl("file://" + url);
        } catch (Exception ignored) {
        }
    }
}
