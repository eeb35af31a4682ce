/*
 * Shows the latest location broadcast inside the app as "longitude,latitude" text. The receiver is
 * registered with the local broadcast manager in onCreate and unregistered in onDestroy, so
 * updates arrive only between those two calls. On each broadcast it scans the extras for a
 * MyLocation value and writes it into the text view.
 */
package cn.callalin.android.saturn.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;

import java.io.Serializable;

@ContentView(resName = "saturn__app_user_empty")
public class AppUserFragment extends BaseFragment {
    @ViewById
    private TextView textView;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Does nothing when the intent has no extras or the text view has not been injected
            // yet.
            if (extras == null || textView == null) {
                return;
            }
            // Keys are scanned in the Bundle's own order, so the extra's key name does not matter.
            // The first MyLocation found wins and any others are ignored. For example, longitude
            // 116.4 and latitude 39.9 become "116.4,39.9".
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof MyLocation) {
                    MyLocation location = (MyLocation) value;
                    textView.setText(location.getLongitude() + "," + location.getLatitude());
                    return;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter("cn.callalin.android.saturn.ACTION_LOCATION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    @Override
    public String getStatName() {
        return "app-user";
    }

    /**
     * Serializable so it can travel as an intent extra. Both coordinates are 0.0 until they are
     * set.
     */
    public static class MyLocation implements Serializable {
        /** 经度. */
        private double longitude;

        /** 纬度. */
        private double latitude;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }
}
