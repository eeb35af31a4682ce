/*
 * No-op Runnable: it stores the activity, but its run does nothing.
 */
package cn.callalin.android.saturn.topic.detail;

class EmptyRunnable implements Runnable {

    final TopicDetailActivity activity;

    EmptyRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
