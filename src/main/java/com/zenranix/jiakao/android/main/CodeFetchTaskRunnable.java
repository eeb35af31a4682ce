/*
 * Worker side of the code lookup: it fetches the exam URL for the parent runnable's code, stores
 * it in the shared array and releases the waiting thread.
 */
package com.zenranix.jiakao.android.main;

import java.util.concurrent.CountDownLatch;

import com.zenranix.jiakao.android.api.ExamUrlApi;

class CodeFetchTaskRunnable implements Runnable {

    final CodeFetchRunnable fetchRunnable;
    final String[] result;
    final CountDownLatch countDownLatch;

    CodeFetchTaskRunnable(CodeFetchRunnable fetchRunnable, final String[] result, final CountDownLatch countDownLatch) {
        this.fetchRunnable = fetchRunnable;
        this.result = result;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void run() {
        ExamUrlApi api = new ExamUrlApi();
        result[0] = api.getExamUrl(fetchRunnable.code);
        // The count-down comes after the write, so a released waiter sees the URL. If getExamUrl
        // throws, no count-down happens and the waiter runs to its timeout.
        countDownLatch.countDown();
    }
}
