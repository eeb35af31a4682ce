/*
 * Shows system messages, with pages from MessageApi drawn by SystemMessageAdapter as plain View
 * rows; the next cursor is the last message's id, and toBundle saves nothing.
 */
package cn.callalin.android.saturn.controller.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.adapter.message.SystemMessageAdapter;
import cn.callalin.android.saturn.api.MessageApi;
import cn.callalin.android.saturn.api.data.message.SystemMessageJsonData;
import cn.callalin.android.saturn.controller.FetchMoreListController;

import java.util.List;

public class SystemMessageController extends FetchMoreListController<SystemMessageJsonData, View> {

    /**
     * One MessageApi per controller, reused for every page request.
     */
    private MessageApi systemApi = new MessageApi();

    @Override
    protected Bundle toBundle() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return "当前暂无系统消息";
    }

    @Override
    protected int getEmptyIcon() {
        return R.drawable.saturn__alert_message;
    }

    @Override
    protected SaturnAdapter<SystemMessageJsonData, View> createAdapter(ListView listView) {
        return new SystemMessageAdapter(context);
    }

    @Override
    protected ApiListResponse<SystemMessageJsonData> fetchData(final ListRequestParams params) throws Exception {
        return systemApi.getSystemMessageList(params);
    }

    @Override
    protected String getNextCursor(List<SystemMessageJsonData> list, String nextCursor) {
        // The cursor is derived from the last message id in place of the server's cursor, so id 15
        // becomes "15"; this is reached only with the non-empty pages the shown result tasks pass.
        return list.get(list.size() - 1).getMessageId() + "";
    }

}
