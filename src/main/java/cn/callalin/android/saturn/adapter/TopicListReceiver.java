/*
 * Tells its topic list adapter to rebind on every topic-changed broadcast; unlike the feed
 * receiver it removes nothing.
 */
package cn.callalin.android.saturn.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TopicListReceiver extends BroadcastReceiver {
    final TopicListAdapter adapter;

    TopicListReceiver(TopicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED".equalsIgnoreCase(intent.getAction())) {
            adapter.notifyDataSetChanged();
        }
    }
}
