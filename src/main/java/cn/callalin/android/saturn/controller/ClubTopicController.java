/*
 * Lists the topics of one club, fetched page by page from TopicApi with the id of the last loaded
 * topic as the next cursor. The adapter is built in the constructor and returned unchanged by
 * createAdapter. While the list is shown, topic broadcasts routed by the base class remove deleted
 * topics and prepend sent topics that match this club and the current city. Topic edits leave the
 * list alone.
 */
package cn.callalin.android.saturn.controller;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.list.TopicListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城页帖子列表controller
 */
public class ClubTopicController extends TopicListBaseController {

    private final long clubId;

    public ClubTopicController(Context context, long clubId) {
        super(new ClubTopicAdapter(context));
        this.clubId = clubId;
    }

    @Override
    public void setupView() {
        super.setupView();
        setCenterLoadingVisible(false);
    }

    @Override
    protected String getEmptyText() {
        return "没有任何同城帖子";
    }

    @Override
    protected SaturnAdapter<TopicListJsonData, TopicListItemView> createAdapter(ListView listView) {
        // Reuses the adapter from the constructor rather than building one for the list view.
        return getAdapter();
    }

    @Override
    protected ApiListResponse<TopicListJsonData> fetchData(ListRequestParams params) throws Exception {
        try {
            return new TopicApi().getClubTopicList(params, clubId);
        } catch (Exception e) {
            ActivityTracker.postOnUiThread(new ErrorNotifier(this));
            throw e;
        }
    }

    @Override
    protected String getNextCursor(List<TopicListJsonData> list, String cursor) {
        // Requires a non-empty list; e.g. a page ending with topic 9051 yields the cursor "9051".
        return String.valueOf(list.get(list.size() - 1).getTopicId());
    }

    @Override
    protected void onTopicChanged(long topicId, TopicManagerData data) {}

    @Override
    public void onTopicDeleted(long topicId) {
        // The cast holds because the constructor always installs a ClubTopicAdapter.
        ClubTopicAdapter adapter = (ClubTopicAdapter) getAdapter();
        adapter.removeTopic(topicId);
    }

    @Override
    public void onTopicSent(TopicListJsonData topic) {
        // Prepends the topic only when it has a location, a current city is known and equals that
        // location ignoring case, and the topic belongs to this club; otherwise nothing changes.
        if (MiscUtils.isNotEmpty(topic.getLocation())) {
            LocationResult result = LocationHelper.getLocation();
            if (result != null && MiscUtils.isNotEmpty(result.getCityName()) && result.getCityName().equalsIgnoreCase(topic.getLocation())) {
                if (topic.getClubId() == clubId) {
                    getAdapter().getDataList().add(0, topic);
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Raw-typed adapter that builds and fills TopicListItemView rows in big-divider mode.
     */
    public static class ClubTopicAdapter extends SaturnAdapter {

        public ClubTopicAdapter(Context context) {
            super(context);
        }

        @Override
        protected View createView(int position) {
            return createTopicView(position);
        }

        @Override
        protected void fillView(int position, Object item, View view) {
            bindTopicView(position, (TopicListJsonData) item, (TopicListItemView) view);
        }

        protected TopicListItemView createTopicView(int position) {
            TopicListItemView itemView = new TopicListItemView(this.context, false, true);
            itemView.initView(null, position);
            itemView.setDividerBigMode(true);
            return itemView;
        }

        protected void bindTopicView(int position, TopicListJsonData item, TopicListItemView itemView) {
            itemView.updateView(item, position);
            // Set again on every bind so that a reused view keeps the mode.
            itemView.setDividerBigMode(true);
            // A last-reply time of zero means no reply is recorded, so the creation time is shown
            // instead.
            if (item.getLastReplyTime() != 0) {
                itemView.getTopicViewFrame().getTopicTitleView().updateFromNow(item.getLastReplyTime());
            } else {
                itemView.getTopicViewFrame().getTopicTitleView().updateFromNow(item.getCreateTime());
            }
        }

        public void removeTopic(long topicId) {
            // Iterates over a copy but removes by index from the live list; only the first match
            // is removed, and an unknown id changes nothing.
            List<TopicListJsonData> dataList = new ArrayList<>(getDataList());
            for (int i = 0; i < dataList.size(); i++) {
                TopicListJsonData topic = dataList.get(i);
                if (topic.getTopicId() == topicId) {
                    getDataList().remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
