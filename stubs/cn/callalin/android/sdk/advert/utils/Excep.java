/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.utils;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * A fault of the ad SDK: thrown in a debug build, logged in a release build.
 */
public class Excep {

    public static void throwOrFire(Object source, RuntimeException e) {
        if (ActivityTracker.isDebug()) {
            throw e;
        }
        AdLogger.e((source == null ? "" : source + ": ") + e);
    }
}
