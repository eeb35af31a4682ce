/*
 * Lists one club's topics that carry the jinghua mark, using TopicApi list type 2 and paging by
 * the last item's jinghua time. The adapter is built in the constructor and handed to the base
 * class, and createAdapter returns that same adapter instead of making a new one. Topic events
 * keep the list current. A topic that loses the mark, or is deleted, is removed through
 * EssenceAdapter.removeTopic. A newly sent marked topic of the same club is put at the top.
 */
package cn.callalin.android.saturn.controller;

import android.content.Context;
import android.widget.ListView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.list.TopicListItemView;

import java.util.ArrayList;
import java.util.List;

public class EssenceTopicController extends TopicListBaseController {
    /**
     * Passed to every fetch and used by onTopicSent to ignore other clubs' topics.
     */
    private final long clubId;

    public EssenceTopicController(Context context, long clubId) {
        super(new EssenceAdapter(context));
        this.clubId = clubId;
    }

    @Override
    public void setupView() {
        super.setupView();
        // Must follow super.setupView, because setCenterLoadingVisible calls the footer helper
        // that setupView creates.
        setCenterLoadingVisible(false);
    }

    @Override
    protected String getEmptyText() {
        return "没有任何精华帖子";
    }

    @Override
    protected SaturnAdapter<TopicListJsonData, TopicListItemView> createAdapter(ListView listView) {
        return getAdapter();
    }

    @Override
    protected ApiListResponse<TopicListJsonData> fetchData(ListRequestParams params) throws Exception {
        try {
            return new TopicApi().getTopicList(clubId, 2, params);
        } catch (Exception e) {
            // Writes the failure text to the footer, yet still rethrows so that whatever ran
            // fetchData also sees the error.
            ActivityTracker.postOnUiThread(new EssenceLoadFailedRunnable(this));
            throw e;
        }
    }

    @Override
    protected String getNextCursor(List<TopicListJsonData> data, String result) {
        // The cursor is the last item's jinghua time; a page ending at time 1500 asks for "1500"
        // next. data must be non-empty, since an empty list makes get(-1) throw.
        return String.valueOf(data.get(data.size() - 1).getJinghuaTime());
    }

    @Override
    protected void onTopicChanged(long topicId, TopicManagerData topicManagerData) {
        // A topic whose mark was removed no longer belongs in this list, so it is dropped the same
        // way as a deleted one.
        if (!topicManagerData.isJinghua()) {
            onTopicDeleted(topicId);
        }
    }

    @Override
    public void onTopicDeleted(long topicId) {
        ((EssenceAdapter) getAdapter()).removeTopic(topicId);
    }

    @Override
    public void onTopicSent(TopicListJsonData topic) {
        // Only marked topics of this club are accepted, and they go first as the newest rows.
        if (topic.getClubId() == clubId && topic.isJinghua()) {
            getAdapter().getDataList().add(0, topic);
            getAdapter().notifyDataSetChanged();
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 以下为adapter ~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static class EssenceAdapter extends SaturnAdapter<TopicListJsonData, TopicListItemView> {
        public EssenceAdapter(Context context) {
            super(context);
        }

        @Override
        protected TopicListItemView createView(int position) {
            TopicListItemView itemView = new TopicListItemView(context, false, true);
            itemView.inflateRow(null, position);
            itemView.setDividerBigMode(true);
            return itemView;
        }

        @Override
        protected void fillView(int position, TopicListJsonData itemData, TopicListItemView view) {
            view.updateView(itemData, position);
            view.setDividerBigMode(true);
            // The time label shows the last reply when there is one (non-zero), and otherwise the
            // time the topic was marked.
            if (itemData.getLastReplyTime() != 0) {
                view.getTopicViewFrame().getTopicTitleView().updateFromNow(itemData.getLastReplyTime());
            } else {
                view.getTopicViewFrame().getTopicTitleView().updateFromNow(itemData.getJinghuaTime());
            }
        }

        public void removeTopic(long topicId) {
            List<TopicListJsonData> topicShowJSONDataList
                    = new ArrayList<TopicListJsonData>(getDataList());
            // The loop walks a copy but removes by index from the live list. The indices agree
            // because the loop stops at the first removal, so only the first topic with that id is
            // removed.
            for (int i = 0; i < topicShowJSONDataList.size(); i++) {
                TopicListJsonData topicShowJSONData = topicShowJSONDataList.get(i);
                if (topicShowJSONData.getTopicId() == topicId) {
                    getDataList().remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
