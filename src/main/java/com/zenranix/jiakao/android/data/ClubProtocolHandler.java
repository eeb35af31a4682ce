package com.zenranix.jiakao.android.data;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.MiscUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 网页协议 mc-web://jiakao/club?params={"topicId":...,"clubId":...}：从网页打开社区的话题或车友会
 */
final class ClubProtocolHandler implements ProtocolRegistry.ProtocolHandler {
    final MyApplication application;

    ClubProtocolHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public String doIt(WeakReference<CallalinWebView> viewWeakReference, Uri uri, String callback) {
        try {
            CallalinWebView webView = viewWeakReference.get();
            Context context = webView == null ? null : webView.getContext();
            Activity activity = context instanceof Activity ? (Activity) context : ActivityTracker.getCurrentActivity();
            String params = uri.getQueryParameter("params");
            if (activity != null && MiscUtils.isNotEmpty(params)) {
                ActivityTracker.postOnUiThread(new ClubRedirectTask(application, new JSONObject(params), activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
