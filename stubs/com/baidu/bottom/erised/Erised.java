/*
 * Stand-in for Baidu's device reporting add-on of its statistics SDK (com.baidu.bottom.erised), which no public
 * registry serves. It reports nothing: init only writes the device id it was given to the Android log.
 */
package com.baidu.bottom.erised;

import android.content.Context;
import android.util.Log;

public final class Erised {
    private Erised() {
    }

    public static void init(Context context, String deviceId) {
        Log.d("Erised", "init: " + deviceId);
    }
}
