/*
 * Stand-in for ShareSDK (cn.sharesdk), which no public registry serves: sharing and third-party sign-in that
 * reach no platform. A share reports onComplete to its PlatformActionListener, or onCancel when the JVM system
 * property sharesdk.share.result is "cancel"; a sign-in (authorize) never authorises, as there is no user: it
 * reports onError. Following a user needs a sign-in, so it reports onError too. Callbacks run on the main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One sharing platform, by its NAME. See the subclasses.
 */
public abstract class Platform {
    public static final String PROP_SHARE_RESULT = "sharesdk.share.result";

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_FOLLOWING_USER = 2;
    public static final int ACTION_SHARE = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to sign in through the platform's own app (false) or its web page (true). */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void authorize() {
        reportError(ACTION_AUTHORIZING, new IllegalStateException(getName() + ": sign-in is not available"));
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void followFriend(String user) {
        reportError(ACTION_FOLLOWING_USER, new IllegalStateException(getName() + ": not signed in, can't follow " + user));
    }

    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final boolean cancel = "cancel".equalsIgnoreCase(System.getProperty(PROP_SHARE_RESULT));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    target.onCancel(Platform.this, ACTION_SHARE);
                } else {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private void reportError(final int action, final Throwable throwable) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, throwable);
            }
        });
    }

    /**
     * What to share: share type, title and its link, text, link, image (a local path or a URL), the site
     * and its link, and the place it is shared from.
     */
    public static class ShareParams {
        public float latitude;
        public float longitude;
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imagePath;
        private String imageUrl;
        private String site;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
