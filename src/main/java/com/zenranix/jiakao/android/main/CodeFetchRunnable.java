/*
 * Looks up an exam URL for the code on a separate task and waits for it on a one-count latch. It
 * then hands whatever was found to the fragment through postSelfExamUpdate.
 */
package com.zenranix.jiakao.android.main;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.core.config.ActivityTracker;

class CodeFetchRunnable implements Runnable {

    final BaseSubjectFragment fragment;
    final String code;

    CodeFetchRunnable(BaseSubjectFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the inner task write a result that this thread can read after
        // the wait.
        final String[] result = new String[1];
        ActivityTracker.execute(new CodeFetchTaskRunnable(this, result, countDownLatch));
        // Wait at most 3 seconds for the lookup; result[0] stays null on timeout
        try {
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // If the wait is interrupted, it ends early and the update still goes ahead with
            // whatever result[0] holds.
            e.printStackTrace();
        }
        fragment.postSelfExamUpdate(result[0]);
    }
}
