/*
 * Runnable that closes the receiver's activity when run; the receiver posts it onto the UI thread.
 */
package cn.callalin.android.saturn.topic.detail;

class ActivityFinishTask implements Runnable {
    final TopicDetailReceiver receiver;

    ActivityFinishTask(TopicDetailReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.finish();
    }
}
