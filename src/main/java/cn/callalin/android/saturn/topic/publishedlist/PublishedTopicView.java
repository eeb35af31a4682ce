/*
 * Row view for a published-topic list: initView inflates the row layout once and builds a
 * TopicTimeline from its day, month and line views, and fillView binds each item. setDayNameMap
 * works only after inflateViews, since timelineView is null before. Binding hides the avatar and
 * title, turns off club, big image and detail mode, and gives the frame a page name only for the
 * current user's own topics. doShare does nothing, so share taps from the frame have no effect
 * here.
 */
package cn.callalin.android.saturn.topic.publishedlist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.PublishedTopicListJsonData;
import cn.callalin.android.saturn.topic.data.TopicTimeline;
import cn.callalin.android.saturn.topic.view.TopicTitleView;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.ui.TopicView;

import java.util.Map;

public class PublishedTopicView extends TopicView implements TopicTitleView.ShareCallback {

    private TopicViewFrame topicViewFrame;

    private TextView dayNameView;
    private TextView monthNameView;
    private View fullLine;
    private View shortLine;

    private TopicTimeline timelineView;

    @Override
    public void fillView(Object data, int position) {
        this.bindData((PublishedTopicListJsonData)data, position);
    }

    @Override
    public void initView(Object data, int position) {
        this.inflateViews((PublishedTopicListJsonData)data, position);
    }

    public PublishedTopicView(Context context) {
        super(context);
    }

    public void setDayNameMap(Map<String,Integer> dayNameMap){
        timelineView.setDayNameMap(dayNameMap);
    }

    public void inflateViews(PublishedTopicListJsonData topicData, int position) {
        View view = View.inflate(getContext(), R.layout.saturn__row_published_topic_list, null);
        this.dayNameView = (TextView)view.findViewById(R.id.day_name);
        this.monthNameView = (TextView)view.findViewById(R.id.month_name);
        this.topicViewFrame = (TopicViewFrame) view.findViewById(R.id.topic_view_frame);

        fullLine = view.findViewById(R.id.line_full);
        shortLine = view.findViewById(R.id.line_short);

        addView(view);

        timelineView = new TopicTimeline(fullLine,shortLine,dayNameView,monthNameView);
    }

    public void bindData(PublishedTopicListJsonData topicPublished, int position) {
        topicViewFrame.setClickToTopicDetail();
        topicViewFrame.setAvatarGone();
        topicViewFrame.setTitleGone();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        boolean fromPublished = false;
        // The user ids are compared without regard to case; with no current user, fromPublished
        // stays false.
        if(user != null && user.getCallalinId().equalsIgnoreCase(topicPublished.getUserId())){
            fromPublished = true;
        }
        final TopicViewFrame.Config config = new TopicViewFrame.Config();
        // An empty page name for topics of other users.
        config.setPageName(fromPublished ? "我的帖子列表" : "");
        config.setClickClubNameFinish(false);
        config.setDetail(false);
        config.setShowBigImage(false);
        config.setShowClub(false);
        topicViewFrame.update(topicPublished, PublishedTopicView.this, config);

        // The timeline gets the creation time together with the row position.
        timelineView.bindTime(topicPublished.getCreateTime(),position);

    }

    @Override
    public TopicViewFrame getTopicViewFrame() {
        return topicViewFrame;
    }

    @Override
    public void doShare() {

    }


}
