/*
 * Shows topics as TopicListItemView rows with club and tag shown and big dividers, setting tab
 * type 0 and a page-name parent on each bind. The constructor registers a receiver for
 * topic-changed broadcasts that only refreshes the list, and release unregisters it.
 */
package cn.callalin.android.saturn.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.list.TopicListItemView;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends SaturnAdapter {
    private int lastPosition = -1;
    private BroadcastReceiver stateReceiver = new TopicListReceiver(this);

    public TopicListAdapter(Context context) {
        super(context);
        ActivityTracker.getBroadcastManager().registerReceiver(stateReceiver, new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED"));
    }

    /**
     * Call this once done with the adapter; the receiver registered in the constructor stays
     * active until then.
     */
    public void release() {
        ActivityTracker.getBroadcastManager().unregisterReceiver(stateReceiver);
    }

    @Override
    protected View createView(int position) {
        return createTopicView(position);
    }

    @Override
    protected void fillView(int position, Object data, View view) {
        bindTopicView(position, (TopicListJsonData) data, (TopicListItemView) view);
    }

    protected TopicListItemView createTopicView(int position) {
        final TopicListItemView topicView = new TopicListItemView(context, true, true);
        topicView.inflateRow((TopicListJsonData) dataList.get(position), position);
        topicView.setDividerBigMode(true);
        return topicView;
    }

    protected void bindTopicView(int position, TopicListJsonData data, TopicListItemView topicView) {
        topicView.setCurrentTabType(0);
        topicView.setParent(SaturnContext.getPagePrefix() + "主页");
        topicView.updateView(data, position);
        topicView.setDividerBigMode(true);

        // 播放动画
        if (position >= lastPosition) {
            // The same forward-only rule as the feed: a row animates only when its position is at
            // or past the furthest bound so far.
            lastPosition = position;
            topicView.getTopicViewFrame().playEnterAnim();
        }
    }

    public void removeTopicById(long topicId) {
        // Loops over a copy but removes from the live list; the indexes agree because the loop
        // stops right after the one removal, and the change is announced at once.
        List<TopicListJsonData> topicListJsonDatas = new ArrayList<TopicListJsonData>(getDataList());
        for (int i = 0; i < topicListJsonDatas.size(); i++) {
            if (topicListJsonDatas.get(i).getTopicId() == topicId) {
                getDataList().remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
