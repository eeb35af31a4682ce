/*
 * Shows a topic feed as TopicListItemView rows, with options for club, tag and top divider
 * display. The constructor registers a receiver for topic-changed broadcasts and release
 * unregisters it; the receiver reads currentTabType and calls removeTopicById to drop topics from
 * the feed.
 */
package cn.callalin.android.saturn.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.list.TopicListItemView;

public class TopicFeedAdapter extends SaturnAdapter {
    private final boolean showClub;
    private final boolean showTag;
    private int lastPosition = -1;
    private final boolean showTopDivider;
    /**
     * Package-visible so the receiver can read it; it is also passed to each row on bind.
     */
    int currentTabType = -1;
    private String parent;


    private BroadcastReceiver stateReceiver = new TopicFeedReceiver(this);

    public TopicFeedAdapter(Context context, boolean showClub, boolean showTag, boolean showTopDivider) {
        super(context);
        this.showClub = showClub;
        this.showTag = showTag;
        this.showTopDivider = showTopDivider;

        ActivityTracker.getBroadcastManager().registerReceiver(stateReceiver, new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED"));
    }

    /**
     * Call this when done with the adapter, since the constructor registered the receiver and it
     * stays registered until then.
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
        final TopicListItemView topicView = new TopicListItemView(context, showClub, showTag);
        // The new view is inflated with its row's data before the bind step fills it again.
        topicView.inflateRow((TopicListJsonData) dataList.get(position), position);
        return topicView;
    }

    protected void bindTopicView(int position, TopicListJsonData data, TopicListItemView topicView) {
        topicView.setCurrentTabType(currentTabType);
        topicView.setParent(parent);
        topicView.updateView(data, position);

        // 播放动画
        if (position >= lastPosition) {
            // Only rows at or past the furthest position bound so far animate: binding 0, 1, 2
            // animates each, while scrolling back to 1 later does not.
            lastPosition = position;
            topicView.getTopicViewFrame().playEnterAnim();
        }

        // The top divider is hidden only on the first row, and only when top dividers are off.
        if (!showTopDivider && position == 0) {
            topicView.setTopDividerVisible(false);
        }
    }

    public void removeTopicById(long topicId) {
        // Removes the first matching topic and stops, so no index shifts mid-loop; it does not
        // notify, the receiver does that.
        for (int i = 0; i < dataList.size(); i++) {
            if (((TopicListJsonData) dataList.get(i)).getTopicId() == topicId) {
                dataList.remove(i);
                break;
            }
        }
    }
}
