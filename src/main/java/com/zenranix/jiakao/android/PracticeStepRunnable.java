/*
 * Runnable whose only step is refreshing the practice's question controller, so that refresh can
 * be scheduled as a task.
 */
package com.zenranix.jiakao.android;

class PracticeStepRunnable implements Runnable {
    final Practice2 practice;

    PracticeStepRunnable(Practice2 practice2) {
        practice = practice2;
    }

    @Override
    public void run() {
        practice.questionController.refresh();
    }
}
