package cn.callalin.android.saturn.topic.detail;

/**
 * Scrolls the detail's list to its end (where a reply just sent was added).
 */
class FooterScrollRunnable implements Runnable {
    final TopicDetailActivity activity;

    FooterScrollRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.getRefreshableView().setSelection(activity.adapter.getCount() - 1);
    }
}
