/*
 * Sets up a JavaScript-enabled WebView that renders an article inside NewsDetailsActivity, with
 * zoom and the vertical scrollbar turned off. Three bridge objects let page scripts preview
 * images, open picture news, play videos, report content height, set data types and log in debug
 * builds. Bridge calls arrive off the UI thread, so every bridge step that changes state posts a
 * task through ActivityTracker instead of touching the view directly. release() must be the last
 * call, because it destroys the WebView.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.photo.PhotoActivity;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.util.DeviceUtils;
import cn.callalin.android.video.VideoEntity;
import cn.callalin.android.video.launch.VideoLauncher;

import java.util.ArrayList;

public class ArticleWebView extends CallalinWebView {

    NewsDetailsActivity activity;
    /**
     * Set only by page script through IMAGE.setDataType and read by getDataType; null until the
     * page sends it.
     */
    public String[] dataTypes;

    public ArticleWebView(Context context) {
        super(context);
        init();
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            //设置硬件加速的方法
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The view must be inflated or created with a NewsDetailsActivity as its context,
        // otherwise this cast throws ClassCastException and the bridges have no host to call.
        activity = (NewsDetailsActivity) getContext();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        setVerticalScrollBarEnabled(false);
        // Page scripts reach these objects as window.HTMLOUT, window.IMAGE and window.LOG, and
        // only methods marked @JavascriptInterface are callable from them.
        addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
        addJavascriptInterface(new JsImageBridge(), "IMAGE");
        addJavascriptInterface(new JsLogBridge(), "LOG");
        setWebViewClient(new ArticleWebViewClient(this));
    }

    final void preloadArticle(String id, String url) {
        // A positive value stored under "pk_id_" plus the id means the article needs no further
        // work, so VoteTask runs only when both id and url are non-empty and no such value exists.
        Long idValue = UserConfig.getLongValue("pk_id_" + id);
        if (!MiscUtils.isEmpty(id) && !MiscUtils.isEmpty(url) && (idValue == null || idValue <= 0)) {
            ActivityTracker.execute(new VoteTask(this, url, id));
        }
    }

    final void loadJs(String jsContent) {
        ActivityTracker.postOnUiThread(new JsInjectTask(this, jsContent));
    }

    class JsImageBridge {
        final ArticleWebView webView = ArticleWebView.this;
        /**
         * A numeric string is taken as the image index, so "3" previews image 3. Unparsable text,
         * or an exception thrown by the preview itself, falls back to image 0.
         */
        @JavascriptInterface
        public void operateImage(String url) {
            try {
                int imageIndex = Integer.parseInt(url);
                activity.previewImageAt(imageIndex);
            } catch (Exception e) {
                activity.previewImageAt(0);
            }
        }

        @JavascriptInterface
        public void setDataType(String[] dataTypes) {
            ArticleWebView.this.dataTypes = dataTypes;
            // The reload is posted with a 200 ms delay because this call arrives on the WebView's
            // bridge thread, not the UI thread.
            ActivityTracker.postDelayed(new ArticleReloadTask(this), 200L);
        }

        /**
         * A numeric id opens the picture-news gallery. Otherwise url is passed on to operateImage,
         * where it must be an index string.
         */
        @JavascriptInterface
        public void entryPictureNews(String id, String url) {
            try {
                long newsId = Long.parseLong(id);
                PhotoActivity.launch(getContext(), newsId, 0, null, ImageNewsDetailsFragment.class);
            } catch (Exception ignore) {
                operateImage(url);
            }
        }

        /**
         * Returns false to the page after a toast when buildEntities yields null. Otherwise
         * playback starts at the first entry and true is returned.
         */
        @JavascriptInterface
        public boolean playVideo(String[] urls, String[] titles) {
            ArrayList<VideoEntity> videoList = VideoLauncher.buildEntities(urls, titles);
            if (videoList == null) {
                DialogHelper.showToastOnMainThread(getContext(), "视频地址为空");
                return false;
            } else {
                VideoLauncher.launch(activity, videoList, 0, true);
                return true;
            }
        }
    }

    class JsLogBridge {
        @JavascriptInterface
        public void log(String content) {
            if (ActivityTracker.isDebug()) {
                // The "" + content concatenation turns a null message into the text "null" instead
                // of failing.
                DialogHelper.showToastOnMainThread(getContext(), "" + content);
                LogUtils.e("HTML", "" + content);
            }
        }
    }

    class JavaScriptInterface {
        final ArticleWebView webView = ArticleWebView.this;
        @JavascriptInterface
        public void getContentHeight(String value) {
            if (value != null) {
                // The page reports height in CSS pixels, and scaling by density gives device
                // pixels: "500" at density 2.0 gives 1000. Unparsable text becomes 0.
                int h = (int) (MiscUtils.parseInt(value, 0) * DeviceUtils.getScreenDensity(getContext()));
                ActivityTracker.postOnUiThread(new ContentHeightUpdater(this, h));
            }
        }
    }

    public void evaluateJs(String javaScript) {
        ActivityTracker.postOnUiThread(new FileLoadTask(this, javaScript));
    }

    public String getDataType(int index) {
        String dataType = null;
        try {
            if (dataTypes != null) {
                // A negative index clamps to 0. An index at or past the length throws, and the
                // exception is swallowed, so the result is null, as it also is when dataTypes is
                // unset.
                dataType = dataTypes[Math.min(dataTypes.length, Math.max(0, index))];
            }
        } catch (Exception ignore) {
        }
        return dataType;
    }

    /**
     * The view is detached from its parent before destroy() so the layout never keeps a destroyed
     * WebView. Nothing may be called on this view afterward.
     */
    public void release() {
        clearCache(false);
        clearHistory();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
