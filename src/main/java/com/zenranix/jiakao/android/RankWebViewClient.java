package com.zenranix.jiakao.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenranix.jiakao.android.utils.LoginHelper;

class RankWebViewClient extends WebViewClient {
    final RankWebView rankWebView;

    RankWebViewClient(RankWebView rankWebView) {
        this.rankWebView = rankWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // The examination and share links must match exactly, while the logevent and login links
        // need only the prefix, so extra text after them still matches.
        if ("callalin://approot.examination/start".equals(url)) {
            rankWebView.startActivity(new Intent(rankWebView, ExamLogin.class));
            result = true;
        } else if ("callalin://approot.share/start".equals(url)) {
            rankWebView.doButtonRight();
            result = true;
        } else if (url.startsWith("callalin://approot.webview/logevent")) {
            // Logevent links are only swallowed: returning true keeps the web view from loading
            // them and nothing else runs.
            result = true;
        } else if (url.startsWith("callalin://approot.login/login")) {
            LoginHelper.login(rankWebView);
            result = true;
        }
        if (!result) {
            // Unmatched URLs get the base class answer, leaving the load to the web view.
            return super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The dialog is not shown once the activity is finishing, since showing a dialog for a
        // finishing activity can fail.
        if (!rankWebView.isFinishing()) {
            rankWebView.dialog.show();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (rankWebView.dialog.isShowing()) {
            // Dismiss is wrapped because it can throw when the activity window is already gone;
            // the exception is printed and the page still finishes.
            try {
                rankWebView.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error page loads into the activity's own webView field, not the view passed in.
        rankWebView.webView.loadUrl("file:///android_asset/data/error_page/error.htm");
        rankWebView.receivedError = true;
    }
}
