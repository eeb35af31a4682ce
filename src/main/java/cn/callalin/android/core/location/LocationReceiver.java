/*
 * Runs LocationHelper.checkLocation for every broadcast it receives, ignoring the context and
 * intent contents.
 */
package cn.callalin.android.core.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LocationHelper.checkLocation();
    }
}
