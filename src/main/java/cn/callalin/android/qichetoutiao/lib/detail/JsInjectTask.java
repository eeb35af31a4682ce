/*
 * A Runnable that runs a script in the article web view by loading it as a javascript: URL;
 * exceptions from loadUrl are dropped.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class JsInjectTask implements Runnable {
    final ArticleWebView webView;
    final String script;

    JsInjectTask(ArticleWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        try {
            webView.loadUrl("javascript:" + script);
        } catch (Exception ignored) {
        }
    }
}
