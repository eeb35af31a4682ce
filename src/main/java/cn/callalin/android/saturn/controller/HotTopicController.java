/*
 * Shows the hot-topic list. The adapter is built once in the constructor and handed back by
 * createAdapter, and a pull-to-refresh reloads through loadData. Pages come from the shared topic
 * data provider, and the next cursor is taken from the last item's limit id. Hiding the controller
 * releases the adapter, and a deleted topic is removed from the adapter in place; topic changes
 * and newly sent topics leave the list as it is.
 */
package cn.callalin.android.saturn.controller;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.list.TopicListItemView;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

import java.util.List;

public class HotTopicController extends TopicListBaseController {
    public HotTopicController() {
        // Built with the tracked context, before any list view exists.
        super(new TopicListAdapter(ActivityTracker.getContext()));
    }

    @Override
    public void restoreState(Bundle bundle) throws InternalException {
        super.restoreState(bundle);
    }

    @Override
    protected String getEmptyText() {
        return "很抱歉，当前暂无热门话题";
    }

    @Override
    protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
        return new HotTopicRefreshListener(this);
    }

    @Override
    protected SaturnAdapter<TopicListJsonData, TopicListItemView> createAdapter(ListView listView) {
        // Returns the constructor's adapter rather than creating one, so the passed list view is
        // not used.
        return getAdapter();
    }

    @Override
    protected void onTopicChanged(long topicId, TopicManagerData topicManagerData) {
    }

    @Override
    public void onHide() {
        super.onHide();
        if (getAdapter() != null) {
            ((TopicListAdapter) getAdapter()).release();
        }
    }

    @Override
    public void onTopicDeleted(long topicId) {
        ((TopicListAdapter) getAdapter()).removeTopicById(topicId);
    }

    @Override
    public void onTopicSent(TopicListJsonData topicListJsonData) {
    }

    protected ApiListResponse<TopicListJsonData> fetchData(ListRequestParams params)
            throws Exception {
        return SaturnContext.getTopicDataProvider().getHotTopicList(params);
    }

    protected String getNextCursor(List<TopicListJsonData> list, String nextCursor) {
        // The next cursor is the last item's limit id as a string, so a page ending in limit id
        // 120 gives "120"; the server's cursor is ignored. The shown callers only pass non-empty
        // lists, so the last index is valid.
        return list.get(list.size() - 1).getLimitId() + "";
    }
}
