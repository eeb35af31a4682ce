package cn.callalin.android.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waiting in the messaging tests for work that goes on in background threads and posts back. */
public final class Wait {
    private Wait() {
    }

    /** Runs the app's clock and main looper until the condition holds (at most about ten seconds). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
