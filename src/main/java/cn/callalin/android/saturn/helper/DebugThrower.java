/*
 * Reports a failure by throwing a RuntimeException with the given message in debug builds, and by
 * logging it under tag "ex" otherwise. A null message is logged as the text "null".
 */
package cn.callalin.android.saturn.helper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

public class DebugThrower {
    public static void reportUnknownError() {
        throwOrLog(null);
    }

    public static void throwOrLog(String msg) {
        if (ActivityTracker.isDebug()) {
            throw new RuntimeException(msg);
        } else {
            LogUtils.e("ex", "" + msg);
        }
    }
}
