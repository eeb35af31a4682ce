/*
 * Web view that runs JavaScript and exposes three bridges to page scripts: one reports the content
 * height, one reports image taps and one stores the page text. When a page finishes, it injects
 * image click handlers, captures the page text and asks for the height of the forumbody element,
 * and that height resizes this view. Link taps are routed by scheme: tel starts a confirmed call,
 * http and file load normally, and mc- schemes go to the protocol handler or the app's URL
 * handler.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.activity.UrlHandlerProvider;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.protocol.request.ProtocolRequest;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

public class SuperWebView extends CallalinWebView {

    public static final String CALL_PHONE_TEL_GROUP = "YOUR_CALL_PHONE_TEL_GROUP";

    private OnImageClickListener onImageClickListener;
    private String innerText;

    public SuperWebView(Context context) {
        super(context);
        initSelf();
    }

    public SuperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    private void initSelf() {
        addWebJS(true);

        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setJavaScriptEnabled(true);

        // The second arguments are the global names page scripts call, such as window.HTMLOUT. The
        // injected scripts below depend on these names.
        addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
        addJavascriptInterface(new JavascriptInterfaceClickImage(), "OPENIMAGE");
        addJavascriptInterface(new JavascriptInterfaceInnerText(), "FILLINNERTEXT");

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                addImageClickListener();
                // These steps run JavaScript in the loaded page, so they must wait for
                // onPageFinished.
                loadJs("window.FILLINNERTEXT.onPageFinish(document.getElementsByTagName('html')[0].innerText);");
                if (view != null) {
                    view.loadUrl("javascript:window.HTMLOUT.getContentHeight(document.getElementById(\"forumbody\").offsetHeight);");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (onWebViewReceivedErrorListener != null) {
                    onWebViewReceivedErrorListener.onReceivedError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL itself.
                return handleCallalinProtocol(view, url);
            }
        });
    }

    final boolean handleCallalinProtocol(WebView view, String urlString) {
        Uri imgUri = Uri.parse(urlString);

        //URL_TEL
        if (urlString.startsWith("tel")) {
            // Example: "tel:12345" splits into ["tel", "12345"], so 12345 is passed as time. A
            // bare "tel" passes an empty string.
            String[] parts = urlString.split(":");
            doTelAction(parts.length > 1 ? parts[1] : "", view.getUrl(), view.getTitle());
        } else if (urlString.startsWith("http") || urlString.startsWith("file:")) {
            return false;
        } else if (urlString.startsWith("mc-web")) {
            // "mc-web" is tested before the wider "mc-" prefix, so these URLs reach the protocol
            // handler and not the URL handler.
            protocolData.imageUri = imgUri;
            handleCallalinProtocol(protocolData);
        } else if (urlString.startsWith("mc-")) {
            tryStartActivity(urlString);
        }
        return true;
    }


    private void doTelAction(String time, String pageUrl, String title) {
        PhoneCallRequest callRequest = new PhoneCallRequest(time, CALL_PHONE_TEL_GROUP, pageUrl, title);
        callRequest.setNeedConfirm(true);
        CallPhoneManager.getInstance().callPhone(callRequest);
    }

    private void tryStartActivity(String urlStr) {
        // The tracked context must implement UrlHandlerProvider, or the cast throws. A null
        // handler drops the URL.
        UrlHandler urlHandler = ((UrlHandlerProvider) ActivityTracker.getContext()).getUrlHandler();
        if (urlHandler != null) {
            urlHandler.handleUrl(urlStr);
        }
    }


    private String handleCallalinProtocol(ProtocolRequest protocolData) {
        return protocol2.handle("", protocolData);
    }

    OnWebViewReceivedErrorListener onWebViewReceivedErrorListener;

    public void loadJs(String js) {
        try {
            // The script runs through a javascript: URL, and any exception from loadUrl is printed
            // and swallowed.
            loadUrl("javascript:" + js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addImageClickListener() {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The script joins every img src into one comma-terminated string and gives each
                // image an onclick that sends that string and the clicked src to
                // OPENIMAGE.openImage.
                loadUrl("javascript:(function(){" +
                        "var objs=document.getElementsByTagName(\"img\"); var srcs=\"\"; for(var i =0;i<objs.length;i++){srcs+=objs[i].src+\",\";}"
                        + "var objs=document.getElementsByTagName(\"img\");"
                        + "for(var i =0;i<objs.length;i++){"
                        + "objs[i].onclick=function(event) {"
                        + "var event = event.target || event.srcElement;"
                        + "window.OPENIMAGE.openImage(srcs,event.src);"
                        + "}"
                        + "}"
                        + "})()");
            }
        });
    }

    public void setOnImageClickListener(OnImageClickListener mOnImageClickListener) {
        this.onImageClickListener = mOnImageClickListener;
    }

    public interface OnImageClickListener {
        public void onImageClick(String[] imageUrls, String url);
    }

    public void setOnWebViewReceivedErrorListener(OnWebViewReceivedErrorListener onWebViewReceivedErrorListener) {
        this.onWebViewReceivedErrorListener = onWebViewReceivedErrorListener;
    }

    public interface OnWebViewReceivedErrorListener {
        public void onReceivedError();
    }

    public void updateWebViewHeight() {
        // After 200 ms this measures the whole html element rather than forumbody.
        ActivityTracker.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                loadJs("window.HTMLOUT.getContentHeight(document.getElementsByTagName('html')[0].offsetHeight);");
            }
        }, 200);
    }

    class JavaScriptInterface {
        @JavascriptInterface
        public void getContentHeight(String heighStr) {
            if (heighStr != null) {
                // The page reports CSS pixels, and multiplying by density gives device pixels. For
                // example, "500" at density 3 becomes 1500, and text that does not parse becomes
                // 0.
                final int finalContentheigh = (int) (MiscUtils.parseInt(heighStr, 0) * DisplayUtils.getCurrentDisplayMetrics().density);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        SuperWebView.this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, finalContentheigh));
                    }
                };
                // Bridge methods run on a WebView background thread, so the layout change is
                // posted to the UI thread.
                ActivityTracker.postOnUiThread(runnable);
            }
        }
    }

    public String getInnerText() {
        return innerText;
    }

    class JavascriptInterfaceInnerText {
        @JavascriptInterface
        public void onPageFinish(String val) {
            // Once any page has finished, getInnerText returns a non-null string; before that it
            // returns null.
            if (val == null) {
                val = "";
            }
            innerText = val;
        }
    }

    class JavascriptInterfaceClickImage {
        @JavascriptInterface
        public void openImage(final String imgUrls, final String img) {
            if (!MiscUtils.isEmpty(imgUrls)) {
                // String.split drops trailing empty strings, so "a.png,b.png," gives two entries.
                // The listener is called on the bridge thread.
                String[] images = imgUrls.split(",");
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(images, img);
                }
            }
        }
    }

}
