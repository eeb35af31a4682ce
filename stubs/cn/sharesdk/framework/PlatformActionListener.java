/*
 * Stand-in for ShareSDK (cn.sharesdk), which no public registry serves: sharing and third-party sign-in that
 * reach no platform. A share reports onComplete to its PlatformActionListener, or onCancel when the JVM system
 * property sharesdk.share.result is "cancel"; a sign-in (authorize) never authorises, as there is no user: it
 * reports onError. Following a user needs a sign-in, so it reports onError too. Callbacks run on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Gets the outcome of a platform action (see the Platform.ACTION_ constants).
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
