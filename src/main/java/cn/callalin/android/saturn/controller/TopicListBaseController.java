/*
 * Base for topic lists that react to topic broadcasts while visible. onShow registers one receiver
 * for the send, delete and change actions with the local broadcast manager, and onHide unregisters
 * it, so the two calls must alternate. Subclasses decide what each event does to their rows.
 */
package cn.callalin.android.saturn.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.list.TopicListItemView;

public abstract class TopicListBaseController extends AdapterListController<TopicListJsonData, TopicListItemView> {

    /**
     * Created once per controller and reused on each show, so onHide unregisters the same instance
     * that onShow registered.
     */
    private BroadcastReceiver topicReceiver = new TopicChangeReceiver(this);

    public TopicListBaseController(SaturnAdapter<TopicListJsonData, TopicListItemView> adapter) {
        super(adapter);
    }

    @Override
    public void onShow() {
        super.onShow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
        intentFilter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        intentFilter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");
        ActivityTracker.getLocalBroadcastManager().registerReceiver(topicReceiver, intentFilter);
    }

    @Override
    public void onHide() {
        super.onHide();
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(topicReceiver);
    }

    /**
     * Called by the receiver for change type 2, with content that may be null.
     */
    protected abstract void onTopicChanged(long topicId, TopicManagerData topicManagerData);

    public abstract void onTopicSent(TopicListJsonData topic);

    public abstract void onTopicDeleted(long topicId);
}
