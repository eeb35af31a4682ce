/*
 * Stand-in for ShareSDK (cn.sharesdk), which no public registry serves: sharing and third-party sign-in that
 * reach no platform. A share reports onComplete to its PlatformActionListener, or onCancel when the JVM system
 * property sharesdk.share.result is "cancel"; a sign-in (authorize) never authorises, as there is no user: it
 * reports onError. Following a user needs a sign-in, so it reports onError too. Callbacks run on the main thread.
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * QQ's QZone; also the QQ sign-in.
 */
public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
