package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.core.config.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页内容的系统分享（Intent.ACTION_SEND）
 */
public class ShareHelper {

    private static final String TAG = "ShareHelper";

    /**
     * 分享是否已发出
     */
    public interface ShareCallback {
        void onShareStarted(boolean started);
    }

    /**
     * 一个分享界面的状态：承载分享页的 WebView、分享页出现前的闪屏、分享数据与回调
     */
    public static class ShareHolder {
        public WebView webView;
        public View splashView;
        public String shareData;
        public ShareCallback shareCallback;
    }

    /**
     * 分享标题与链接
     */
    public static void share(String url, String title, String sourceId, WebView webView) {
        Intent intent = buildTextIntent(title, joinText(title, url));
        start(webView != null ? webView.getContext() : null, intent, sourceId);
    }

    /**
     * 隐藏闪屏，显示分享页
     */
    public static void showShareView(ShareHolder shareHolder) {
        if (shareHolder.splashView != null) {
            shareHolder.splashView.setVisibility(View.GONE);
        }
        if (shareHolder.webView != null) {
            shareHolder.webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享标题、链接与多张图片（imageList 中的 Uri 或 uri 字符串）；extraList 的各项作为附加文字行
     */
    public static void shareWithList(String url, String title, String sourceId, List imageList, List extraList) {
        StringBuilder text = new StringBuilder(joinText(title, url));
        if (extraList != null) {
            for (Object extra : extraList) {
                if (extra != null) {
                    text.append('\n').append(extra);
                }
            }
        }
        ArrayList<Uri> images = new ArrayList<Uri>();
        if (imageList != null) {
            for (Object image : imageList) {
                if (image instanceof Uri) {
                    images.add((Uri) image);
                } else if (image instanceof String && !TextUtils.isEmpty((String) image)) {
                    images.add(Uri.parse((String) image));
                }
            }
        }
        Intent intent;
        if (images.isEmpty()) {
            intent = buildTextIntent(title, text.toString());
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        }
        start(null, intent, sourceId);
    }

    /**
     * 分享到 action 指定的应用（包名；为空或未安装时让用户选择），内容为 content（为空时用标题与链接），
     * shareData 作为附加文字；结果告知 shareCallback
     */
    public static void shareWithAction(String title, String url, String shareData, String action, String content,
                                       String sourceId, WebView webView, ShareCallback shareCallback) {
        String text = TextUtils.isEmpty(content) ? joinText(title, url) : content;
        if (!TextUtils.isEmpty(shareData)) {
            text = text + "\n" + shareData;
        }
        Intent intent = buildTextIntent(title, text);
        Context context = webView != null ? webView.getContext() : ActivityTracker.getCurrentContext();
        if (!TextUtils.isEmpty(action)) {
            Intent direct = new Intent(intent).setPackage(action);
            if (direct.resolveActivity(context.getPackageManager()) != null) {
                intent = direct;
            }
        }
        boolean started = start(context, intent, sourceId);
        if (shareCallback != null) {
            shareCallback.onShareStarted(started);
        }
    }

    private static String joinText(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            return url == null ? "" : url;
        }
        return TextUtils.isEmpty(url) ? title : title + " " + url;
    }

    private static Intent buildTextIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static boolean start(Context context, Intent intent, String sourceId) {
        if (context == null) {
            context = ActivityTracker.getCurrentContext();
        }
        LogUtils.i(TAG, "share from " + sourceId);
        Intent starter = intent.getPackage() != null ? intent : Intent.createChooser(intent, "分享到");
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(starter);
            return true;
        } catch (Exception e) {
            LogUtils.w(TAG, "share failed", e);
            return false;
        }
    }
}
