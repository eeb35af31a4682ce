/*
 * Stand-in for ShareSDK (cn.sharesdk), which no public registry serves: sharing and third-party sign-in that
 * reach no platform. A share reports onComplete to its PlatformActionListener, or onCancel when the JVM system
 * property sharesdk.share.result is "cancel"; a sign-in (authorize) never authorises, as there is no user: it
 * reports onError. Following a user needs a sign-in, so it reports onError too. Callbacks run on the main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the platforms by name, one instance each.
 */
public final class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    /** The platform with that NAME, or null for a name it doesn't know. */
    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            Context appContext = context == null ? null : context.getApplicationContext();
            if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(appContext);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(appContext);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(appContext);
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat(appContext);
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(appContext);
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
