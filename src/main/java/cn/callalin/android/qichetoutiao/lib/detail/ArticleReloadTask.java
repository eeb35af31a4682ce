/*
 * A Runnable that reaches the activity through the JsImageBridge's web view and calls
 * previewImages.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class ArticleReloadTask implements Runnable {
    final ArticleWebView.JsImageBridge jsInterface;

    ArticleReloadTask(ArticleWebView.JsImageBridge jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        jsInterface.webView.activity.previewImages();
    }
}
