package cn.callalin.android.mars.student.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.mars.student.manager.helper.CityManager;

import java.util.concurrent.Callable;

/**
 * Waits for the screens' background requests (real threads) and their posts to the paused main looper.
 */
final class MarsTestSupport {

    private MarsTestSupport() {
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static void inWuhan() {
        CityManager.saveCity("武汉", "420100");
    }
}
