package com.zenranix.jiakao.android.data;

import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.MiscUtils;

import java.lang.ref.WeakReference;

/**
 * 网页协议 mc-web://jiakao/public-test/download?url=...：下载公测版安装包（带进度框，下完安装）
 */
final class PublicTestProtocolHandler implements ProtocolRegistry.ProtocolHandler {
    final MyApplication application;

    PublicTestProtocolHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public String doIt(WeakReference<CallalinWebView> viewWeakReference, Uri uri, String callback) {
        String url = uri.getQueryParameter("url");
        if (MiscUtils.isNotEmpty(url)) {
            ActivityTracker.postOnUiThread(new CacheClearTask(application, url));
        }
        return "";
    }
}
