/*
 * WebViewClient for the VIP page. It replaces failed loads with a bundled error page and clears
 * history around it, and counts finished loads to clear history after the second. It intercepts
 * links in the app's own scheme to close the page, store prices, start VIP checks or share, and
 * hands other such links to SchemeDispatcher. tel links become phone call requests, and every
 * other URL gets the default handling.
 */
package com.zenranix.jiakao.android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.SchemeDispatcher;

class VipWebViewClient extends WebViewClient {
    final VIPWebView webView;

    VipWebViewClient(VIPWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // loadProgress counts finished loads. It is reset to 1 when an http page loads after an
        // error, so the next finish reaches 2 and clears history again.
        webView.loadProgress++;
        // receivedError also lets VipWebViewTouchListener reload pageUrl when the error page is
        // tapped.
        if ("file:///android_asset/core/error_page/error.htm".equals(url)) {
            // 打开出错页面后清除历史，直到重新加载http://开头的页面
            view.clearHistory();
            webView.receivedError = true;
        } else if (url.startsWith("http://") && webView.receivedError) {
            view.clearHistory();
            webView.receivedError = false;
            webView.loadProgress = 1;
        }
        // Checked after the error branches, so a reset to 1 just above skips this clear for that
        // load.
        if (webView.loadProgress == 2) {
            // 第二次加载完成时清除历史
            view.clearHistory();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any reported error replaces the current page, whichever URL failed; onPageFinished then
        // turns on error mode.
        view.loadUrl("file:///android_asset/core/error_page/error.htm");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only the exact close URL closes the page; other links in this scheme are told apart by
        // host and path.
        if ("callalin".equals(uri.getScheme())) {
            if ("callalin://approot.close".equals(url)) {
                webView.doButtonLeft();
            } else if ("approot.pay".equals(uri.getHost())) {
                String path = uri.getPath();
                if ("/alipay".equals(path)) {
                    // Stored on the page; VipCheckCallback reads the same fields to build the
                    // payment link. A missing or non-numeric price makes parseFloat throw.
                    webView.downX = Float.parseFloat(uri.getQueryParameter("price"));
                    webView.downY = Float.parseFloat(uri.getQueryParameter("originPrice"));
                    webView.shareTitle = uri.getQueryParameter("kemu");
                    webView.onShareCancelled();
                } else if ("/repay".equals(path)) {
                    webView.onShareCancelled();
                } else if ("/success/use".equals(path)) {
                    webView.finish();
                } else if ("/success/back".equals(path)) {
                    webView.finish();
                } else if ("/buy".equals(path)) {
                    webView.downX = Float.parseFloat(uri.getQueryParameter("price"));
                    webView.downY = Float.parseFloat(uri.getQueryParameter("originPrice"));
                    webView.shareTitle = uri.getQueryParameter("kemu");
                    // The stored kemu value is the subject list, such as kemu4 or kemu1,kemu4, and
                    // isBuy is true.
                    webView.checkVipStatus(webView.shareTitle, true);
                } else if ("/check".equals(path)) {
                    // A plain check asks about both subjects, with isBuy false.
                    webView.checkVipStatus("kemu1,kemu4", false);
                }
            } else if ("approot.vip".equals(uri.getHost())) {
                String path = uri.getPath();
                if ("/share".equals(path)) {
                    webView.shareFromUri(uri);
                }
            } else {
                SchemeDispatcher.Request n = new SchemeDispatcher.Request();
                n.uri = uri;
                n.webView = view;
                SchemeDispatcher.dispatch(n);
            }
        } else if (url.startsWith("tel")) {
            // Example: tel:12345 gives 12345; a bare tel with no colon gives an empty number.
            String[] parts = url.split(":");
            String phoneStr = parts.length > 1 ? parts[1] : "";
            PhoneCallRequest request = new PhoneCallRequest(phoneStr, "tel", "VIP购买页面");
            CallPhoneManager.getInstance().callPhone(request);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Returning true tells the WebView these URLs were handled here and are not to be loaded.
        return true;
    }
}
