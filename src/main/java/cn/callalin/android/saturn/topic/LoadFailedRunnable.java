/*
 * UI-thread step after a failed first load: shows the retry tip with an alert icon and makes a tap
 * on it run RetryClickListener.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.saturn.R;

class LoadFailedRunnable implements Runnable {
    final TopicLoadRunnable loadTask;

    LoadFailedRunnable(TopicLoadRunnable topicLoadRunnable) {
        loadTask = topicLoadRunnable;
    }

    @Override
    public void run() {
        loadTask.activity.loadingDataTipsView.showTips("加载失败，点此重试吧", R.drawable.saturn__alert_wifi);
        loadTask.activity.loadingDataTipsView.setOnClickRetryListener(new RetryClickListener(this));
    }
}
