/*
 * Shows one topic in a list by wrapping a TopicViewFrame. initView inflates the row once and keeps
 * the frame and both dividers. fillView then binds data, building a fresh frame config from the
 * tab type, page name and the club and tag flags. The setters take effect only at the next bind,
 * and sharing uses the most recently bound topic.
 */
package cn.callalin.android.saturn.topic.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.view.TopicTitleView;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.ui.TopicView;

public class TopicListItemView extends TopicView implements TopicTitleView.ShareCallback {
    private TopicViewFrame frameView;
    private TopicListJsonData topicData;
    private View topDivider;
    private View bigDivider;
    private boolean dividerBigMode;
    private final boolean showClub;
    private final boolean showTag;
    /**
     * Stays -1 until setCurrentTabType is called, and is passed on as the frame's show type.
     */
    private int currentTabType = -1;
    /**
     * Page name for the frame config; a null parent becomes an empty page name.
     */
    private String parent;

    public TopicListItemView(Context context, boolean showClub, boolean showTag) {
        super(context);
        this.showClub = showClub;
        this.showTag = showTag;
    }

    public void setCurrentTabType(int currentTabType) {
        this.currentTabType = currentTabType;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void fillView(Object data, int showIndex) {
        updateView((TopicListJsonData) data, showIndex);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void initView(Object data, int showIndex) {
        inflateRow((TopicListJsonData) data, showIndex);
    }

    /**
     * Must run before updateView or setTopDividerVisible, which use the views cached here.
     */
    public void inflateRow(TopicListJsonData data, int showIndex) {
        View convertview = LayoutInflater.from(getContext()).inflate(R.layout.saturn__row_topic_view, null);
        frameView = (TopicViewFrame) convertview.findViewById(R.id.framview);
        topDivider = convertview.findViewById(R.id.top_divider);
        bigDivider = convertview.findViewById(R.id.top_divider_big);
        addView(convertview);
    }

    public void setTopDividerVisible(boolean visible) {
        // INVISIBLE keeps the divider's space in the layout. The next updateView sets the divider
        // visible again.
        topDivider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setDividerBigMode(boolean dividerBigMode) {
        this.dividerBigMode = dividerBigMode;
    }

    public void updateView(TopicListJsonData data, int showIndex) {
        topicData = data;
        frameView.setClickToTopicDetail();
        TopicViewFrame.Config config = new TopicViewFrame.Config();
        config.setPageName(parent == null ? "" : parent);
        config.setClickClubNameFinish(false);
        config.setDetail(false);
        config.setShowBigImage(false);
        config.setShowType(currentTabType);
        config.setShowClub(showClub);
        config.setShowTag(showTag);
        frameView.update(data, this, config);
        // The first row (showIndex 0) always gets the thin divider. For example, in big mode row 0
        // shows top_divider and row 1 shows top_divider_big.
        if (dividerBigMode && showIndex != 0) {
            bigDivider.setVisibility(VISIBLE);
            topDivider.setVisibility(GONE);
        } else {
            bigDivider.setVisibility(GONE);
            topDivider.setVisibility(VISIBLE);
        }
    }

    @Override
    public TopicViewFrame getTopicViewFrame() {
        return frameView;
    }

    @Override
    public void doShare() {
        // Does nothing before the first bind, since topicData is still null.
        if (topicData != null) {
            frameView.doShareTopicDetail(topicData.getWebId(), topicData.getTitle(), topicData.getContent(), null);
        }
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
