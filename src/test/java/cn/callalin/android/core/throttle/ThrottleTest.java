package cn.callalin.android.core.throttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.callalin.android.core.config.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ThrottleTest {

    @Test
    public void intervalLimiterLetsATaskRunOncePerInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);

        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch ran = new CountDownLatch(1);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
                ran.countDown();
            }
        };
        Throttle.IntervalLimiter limiter = Throttle.IntervalLimiter.getInstance(app, "sync", 60000L);
        limiter.executeLimited(task);
        limiter.executeLimited(task);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals(1, runs.get());

        // The same key with another interval keeps its own timer; a repeat inside it gives null.
        Throttle.IntervalLimiter daily = Throttle.IntervalLimiter.getDefault(app, "sync");
        Callable<String> call = new Callable<String>() {
            @Override
            public String call() {
                return "done";
            }
        };
        assertEquals("done", daily.runLimited(call));
        assertNull(daily.runLimited(call));
    }
}
