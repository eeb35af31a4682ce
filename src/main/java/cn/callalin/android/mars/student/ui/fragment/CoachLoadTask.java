/*
 * Runs off the UI thread to fetch coach data for a topic within a time limit. It starts a
 * CoachFetchTask on ActivityTracker's executor, blocks on a shared latch, and hands whatever
 * string is in the shared slot to the fragment, which posts it to the UI thread.
 */
package cn.callalin.android.mars.student.ui.fragment;

import cn.callalin.android.core.config.ActivityTracker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class CoachLoadTask implements Runnable {
    final ApplyFragment host;
    final String topic;

    CoachLoadTask(ApplyFragment fragment, String topic) {
        this.host = fragment;
        this.topic = topic;
    }

    @Override
    public void run() {
        // A count of one matches the single countDown in CoachFetchTask. Its release also makes
        // the worker's write to result[0] visible to this thread.
        CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        ActivityTracker.execute(new CoachFetchTask(this, result, latch));
        // Wait at most 3 seconds for the request; continue with whatever result is there
        try {
            latch.await(3000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // result[0] is null when the fetch missed the deadline or the wait was interrupted, so
        // showCoachResult can receive null.
        host.showCoachResult(result[0]);
    }
}
