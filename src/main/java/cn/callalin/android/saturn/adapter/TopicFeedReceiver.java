/*
 * Refreshes a feed adapter on topic-changed broadcasts, first dropping the carried topic when the
 * change type is 2, the feed's tab type is 2 or 3 and isJinghua is false.
 */
package cn.callalin.android.saturn.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.manager.TopicManagerData;

class TopicFeedReceiver extends BroadcastReceiver {
    final TopicFeedAdapter adapter;

    TopicFeedReceiver(TopicFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED".equalsIgnoreCase(intent.getAction())) {

            int changeType = intent.getIntExtra("__topic_changed_type__", -1);
            if (changeType == 2
                    && (adapter.currentTabType == 3 || adapter.currentTabType == 2)) {
                TopicManagerData topicManagerData = (TopicManagerData) intent.getSerializableExtra("__topic_content__");
                // A missing topic payload skips removal but still refreshes.
                if (topicManagerData != null) {
                    if (!topicManagerData.isJinghua()) {
                        adapter.removeTopicById(topicManagerData.getTopicId());
                    }
                }
            }

            // Runs for every matching broadcast, even when nothing was removed, so visible rows
            // rebind.
            adapter.notifyDataSetChanged();
        }
    }
}
