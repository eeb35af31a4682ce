package cn.callalin.android.saturn.controller.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.adapter.TopicZanAdapter;
import cn.callalin.android.saturn.api.MessageApi;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.controller.FetchMoreListController;

import java.util.List;

/**
 * Lists the zans given to the current user's topics. There is no per-instance state, so toBundle
 * returns null.
 */
public class ZanMeMessageController extends FetchMoreListController<TopicZanListJsonData, View> {

    private MessageApi zanApi = new MessageApi();

    @Override
    protected Bundle toBundle() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return "还没有人赞过你";
    }

    @Override
    protected SaturnAdapter<TopicZanListJsonData, View> createAdapter(ListView listView) {
        return new TopicZanAdapter(context);
    }

    @Override
    protected ApiListResponse<TopicZanListJsonData> fetchData(ListRequestParams params) throws Exception {
        return zanApi.getZanMeList(params);
    }

    /**
     * The last zan's id becomes the next cursor.
     */
    @Override
    protected String getNextCursor(List<TopicZanListJsonData> list, String nextCursor) {
        return list.get(list.size() - 1).getZanId() + "";
    }
}
