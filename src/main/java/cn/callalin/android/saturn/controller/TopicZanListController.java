/*
 * Lists the zan entries of one topic from TopicApi, paging with the id of the last loaded entry.
 * The caller sets the topic id, or restoreState reads it from a saved bundle. toBundle writes it
 * under the same key that restoreState reads.
 */
package cn.callalin.android.saturn.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.adapter.TopicZanAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;

import java.util.List;

/**
 * 点赞列表
 */
public class TopicZanListController extends FetchMoreListController<TopicZanListJsonData, View> {

    private long topicId;
    private TopicApi api = new TopicApi();

    /**
     * Without this or restoreState, topicId stays 0 when data is fetched.
     */
    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) throws InternalException {
        // A missing id reads as -1, so both a missing and a non-positive id fail with
        // InternalException; e.g. 0 fails and 42 passes.
        topicId = savedInstanceState.getLong("__topic_id__", -1);
        if (topicId <= 0) {
            throw new InternalException("非法的帖子ID:" + topicId);
        }
    }

    @Override
    protected Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("__topic_id__", topicId);
        return bundle;
    }

    @Override
    protected String getEmptyText() {
        return "当前还没有人赞过你哦";
    }

    @Override
    protected SaturnAdapter<TopicZanListJsonData, View> createAdapter(ListView listView) {
        return new TopicZanAdapter(context);
    }

    @Override
    protected ApiListResponse<TopicZanListJsonData> fetchData(ListRequestParams params) throws Exception {
        return api.getZanList(topicId, params);
    }

    @Override
    protected String getNextCursor(List<TopicZanListJsonData> list, String cursor) {
        // Requires a non-empty page; a last zan id of 17 gives the cursor "17".
        return list.get(list.size() - 1).getZanId() + "";
    }
}
