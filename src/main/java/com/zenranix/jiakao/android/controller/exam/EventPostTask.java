/*
 * A Runnable that posts one prebuilt exam event on the countdown's EventBus. ExamCountdown hands
 * it to the UI thread, so subscribers receive ticks and submit events there.
 */
package com.zenranix.jiakao.android.controller.exam;

import com.zenranix.jiakao.android.event.ExamEvent;

class EventPostTask implements Runnable {
    final ExamCountdown timer;
    final ExamEvent event;

    EventPostTask(ExamCountdown timer, ExamEvent event) {
        this.timer = timer;
        this.event = event;
    }

    @Override
    public void run() {
        timer.eventBus.post(event);
    }
}
