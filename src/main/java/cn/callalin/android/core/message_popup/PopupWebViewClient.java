package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PhoneUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WebViewClient for the popup. It runs scripts per page, can reveal the dialog on load, and routes
 * callalin, tel and http links.
 */
class PopupWebViewClient extends WebViewClient {
    final MessageCenter center;
    final JSONArray[] scripts;
    final Dialog dialog;
    final WebView webView;
    final String url;
    final String title;
    final boolean[] webViewShown;
    final boolean[] openExternal;
    final Activity activity;

    PopupWebViewClient(MessageCenter center, JSONArray[] scripts, Dialog dialog, WebView webView, String url, String title, boolean[] webViewShown, boolean[] openExternal, Activity activity) {
        this.center = center;
        this.scripts = scripts;
        this.dialog = dialog;
        this.webView = webView;
        this.url = url;
        this.title = title;
        this.webViewShown = webViewShown;
        this.openExternal = openExternal;
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.i("info", "s:-----" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.i("info", "f:-----" + url);
        super.onPageFinished(view, url);
        try {
            if (scripts[0] != null) {
                for (int i = 0; i < scripts[0].length(); i++) {
                    JSONObject temp = scripts[0].optJSONObject(i);
                    if (temp != null) {
                        String loadurl = temp.optString("url");
                        String script = temp.optString("script");
                        String onload = temp.optString("onload");
                        // An empty entry url matches every page; regex errors are caught below.
                        if (url.contains(loadurl) || url.matches(loadurl)) {
                            if (script.startsWith("javascript")) {
                                view.loadUrl(script);
                            }
                            // An entry with onload "show" shows the dialog when a matching page
                            // finishes loading.
                            if ("show".equals(onload)) {
                                LogUtils.i("info", "after show url: " + url + "---loadurl: " + loadurl + "----" + onload);
                                dialog.show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }

        // Reports the popup's own url field, not the url of the page that just finished.
        WebUtils.onPageLoaded(webView, this.url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.i("info", "should:-----" + url + "title--" + title + "-isWebviewShown--" + webViewShown[0]);
        // Links starting with "callalin" go to ProtocolHandler without a confirm prompt. The page
        // url is passed without its fragment.
        if (url.startsWith("callalin")) {
            cn.callalin.android.core.utils.ProtocolHandler.Request requestData = new cn.callalin.android.core.utils.ProtocolHandler.Request();
            requestData.uri = Uri.parse(url);
            requestData.webView = view;
            requestData.showConfirm = false;
            requestData.pageUrl = PopupWebUtils.stripFragment(this.url);
            requestData.source = "message_share";
            cn.callalin.android.core.utils.ProtocolHandler.handle(requestData);
        } else if (url.startsWith("tel")) {
            // Takes the text after the first colon, e.g. "tel:123" gives "123".
            String[] parts = url.split(":");
            String phone = parts.length > 1 ? parts[1] : "";
            if (StringUtils.isNotEmpty(phone)
                    && PhoneUtils.isPhoneNumber(phone)) {
                PhoneCallRequest requestData = new PhoneCallRequest(phone, "tel", view.getUrl(), view.getTitle());
                // The call is placed without confirmation; an invalid number is ignored but the
                // link is still consumed.
                requestData.setNeedConfirm(false);
                CallPhoneManager.getInstance().callPhone(requestData);
            }
        } else if (url.startsWith("http")) {
            // Once the popup is shown, an http link closes the dialog and opens elsewhere; before
            // that, the WebView handles it.
            if (webViewShown[0]) {
                dialog.dismiss();
                // The interceptor is consulted only when openExternal[0] is true and an
                // interceptor exists. Otherwise the url goes to WebUtils.openUrl.
                if (!openExternal[0] || cn.callalin.android.core.utils.ProtocolHandler.getUrlInterceptor() == null ?
                        false : cn.callalin.android.core.utils.ProtocolHandler.getUrlInterceptor().intercept(url)) {
                    // 已由拦截器处理
                } else {
                    WebUtils.openUrl(activity, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
        // True consumes every handled and unknown scheme, so the WebView does not load them.
        return true;
    }
}
