package cn.callalin.android.core.api.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApiExecutorTest {

    static class Owner implements DestroyAware {
        boolean destroyed;

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }
    }

    static class Recorder extends ApiCallback<Owner, String> {
        final List<String> events = new ArrayList<String>();
        final CountDownLatch requested = new CountDownLatch(1);
        final Exception failure;

        Recorder(Owner owner, Exception failure) {
            super(owner);
            this.failure = failure;
        }

        @Override
        public String request() throws Exception {
            requested.countDown();
            if (failure != null) {
                throw failure;
            }
            return "data";
        }

        @Override
        public void onApiStarted() {
            events.add("started:" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onApiSuccess(String data) {
            events.add("success:" + data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            events.add("failure:" + exception.getMessage());
        }

        @Override
        public void onApiFinished() {
            events.add("finished");
        }
    }

    private static void runUntil(Recorder recorder, int eventCount) throws Exception {
        assertTrue(recorder.requested.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && recorder.events.size() < eventCount; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void callbacksRunInOrderOnTheUiThread() throws Exception {
        Recorder ok = new Recorder(new Owner(), null);
        ApiExecutor.execute(ok);
        runUntil(ok, 3);
        assertEquals(Arrays.asList("started:true", "success:data", "finished"), ok.events);

        Recorder failing = new Recorder(new Owner(), new IllegalStateException("boom"));
        ApiExecutor.execute(failing);
        runUntil(failing, 3);
        assertEquals(Arrays.asList("started:true", "failure:boom", "finished"), failing.events);
    }

    @Test
    public void destroyedOwnerGetsNoResult() throws Exception {
        Owner owner = new Owner();
        Recorder recorder = new Recorder(owner, null);
        ApiExecutor.execute(recorder);
        owner.destroyed = true;
        runUntil(recorder, 2);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("started:true"), recorder.events);
    }
}
