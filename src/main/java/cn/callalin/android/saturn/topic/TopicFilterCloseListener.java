/*
 * Closes the topic filter list screen when its close view is clicked, by finishing that activity.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class TopicFilterCloseListener implements View.OnClickListener {

    final TopicFilterListActivity activity;

    TopicFilterCloseListener(TopicFilterListActivity topicFilterListActivity) {
        this.activity = topicFilterListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
