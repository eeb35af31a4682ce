/*
 * Handles page events and link taps in the article ArticleWebView. A finished page turns image
 * loading on and notifies the activity. Taps are routed by URL: vote links preload through the web
 * view, and open-article links reopen the current article. Price links gain a from parameter,
 * car-serial links may show a choice dialog, and the rest go to the app UrlHandler, then to the
 * default handling.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;

/**
 * 详情页WebViewClient
 */
class ArticleWebViewClient extends WebViewClient {
    final ArticleWebView webView;

    ArticleWebViewClient(ArticleWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // If images were switched off while the page loaded, they are switched on once it has
        // finished; the check avoids setting the flag again.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

        webView.activity.onWebPageLoaded();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, so the vote, open-article and dialog branches consume the URL. Only the
        // last fallback can change it, when the UrlHandler declines and the base class decides.
        boolean result = true;
        if (MiscUtils.isNotEmpty(url) && url.startsWith("mc-vote://qichetoutiao")) {
            Uri uri = Uri.parse(url);
            String voteId = uri.getQueryParameter("voteId");
            String optionId = uri.getQueryParameter("optionId");
            webView.preloadArticle(voteId, optionId);
        } else if (MiscUtils.isNotEmpty(url) && url.startsWith("mc-opentt://qichetoutiao")) {
            NewsNavigator.openArticleOnUiThread(webView.activity, webView.activity.getArticleId());
        } else {
            // Price links without a from parameter get from set to the product_category string,
            // joined with & when a query already exists and with ? otherwise.
            if ((MiscUtils.isNotEmpty(url) && (url.startsWith("http://partner.kakamobi.com/simple-mc/query-price-min/") ||
                    url.startsWith("http://car.nav.callalin.cn/car/price"))) &&
                    MiscUtils.isEmpty(Uri.parse(url).getQueryParameter("from"))) {
                url = url + (url.contains("?") ? "&" : "?") + "from=" + webView.getResources().getString(R.string.product_category);
            }

            // The dialog appears only when the article test function is on. finalUrl swaps the
            // partner host for the car-serial view and appends &from=头条文章 directly.
            if ((MiscUtils.isNotEmpty(url) && (url.startsWith("http://partner.kakamobi.com/simple-mc/carSerial.html") ||
                    url.startsWith("http://car.nav.callalin.cn/car-serial/view"))) &&
                    UserConfig.isArticleFunctionForTest()) {
                final Uri uri = Uri.parse(url);
                final String finalUrl = url.replace("http://partner.kakamobi.com/simple-mc/carSerial.html", "http://car.nav.callalin.cn/car-serial/view")
                        + "&from=" + "头条文章";
                final String serialId = uri.getQueryParameter("serialId");
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.activity);
                builder.setCancelable(true)
                        .setItems(new String[]{"查看车系", "更换车系"}, new CarSerialDialogListener(this, finalUrl, serialId))
                        .setCancelable(true).create().show();
            } else {
                if (!handleAppUrl(url))
                    result = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return result;
    }

    /**
     * Asks the application's UrlHandler to take the URL. Returns false when there is no handler,
     * when it declines, or when it throws, since the exception is swallowed.
     */
    final boolean handleAppUrl(String url) {
        UrlHandler handler = ((CallalinApplication) webView.activity.getApplication()).getUrlHandler();
        if (handler != null)
            try {
                if (handler.handleUrl(url))
                    return true;
            } catch (Exception ignored) {
            }
        return false;
    }
}
