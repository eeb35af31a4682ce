/*
 * Selects the list position equal to the adapter's header count, which is the first row past its
 * headers.
 */
package cn.callalin.android.saturn.topic.detail;


class HeaderScrollRunnable implements Runnable {
    final TopicDetailActivity activity;

    HeaderScrollRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.getRefreshableView().setSelection(activity.adapter.getHeadersCount());
    }
}
