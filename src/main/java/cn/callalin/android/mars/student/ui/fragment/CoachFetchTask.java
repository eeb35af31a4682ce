/*
 * Background half of the coach lookup. It issues the API request for the parent task's topic,
 * writes the response into the shared one-element array, then releases the latch the parent waits
 * on.
 */
package cn.callalin.android.mars.student.ui.fragment;

import cn.callalin.android.mars.student.api.CoachApiClient;

import java.util.concurrent.CountDownLatch;

class CoachFetchTask implements Runnable {
    final CoachLoadTask outerTask;
    final String[] resultHolder;
    final CountDownLatch latch;

    CoachFetchTask(CoachLoadTask task, String[] result, CountDownLatch latch) {
        this.outerTask = task;
        this.resultHolder = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        CoachApiClient apiClient = new CoachApiClient();
        apiClient.setTopic(outerTask.topic);
        resultHolder[0] = apiClient.request();
        // If request() throws, this countDown is never reached, so the parent resumes only when
        // its timeout ends, with the slot still null.
        latch.countDown();
    }
}
