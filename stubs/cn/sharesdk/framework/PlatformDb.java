/*
 * Stand-in for ShareSDK (cn.sharesdk), which no public registry serves: sharing and third-party sign-in that
 * reach no platform. A share reports onComplete to its PlatformActionListener, or onCancel when the JVM system
 * property sharesdk.share.result is "cancel"; a sign-in (authorize) never authorises, as there is no user: it
 * reports onError. Following a user needs a sign-in, so it reports onError too. Callbacks run on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * What a platform keeps of its signed-in user. Nobody ever signs in here, so it stays empty.
 */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    void removeAccount() {
        values.clear();
    }
}
