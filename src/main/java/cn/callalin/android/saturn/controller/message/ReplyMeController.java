/*
 * Shows replies to the current user. Pages come from MessageApi and each row is drawn by
 * ReplyMeAdapter. The next cursor is the id of the last comment message on the page. No state is
 * saved, since toBundle returns null.
 */
package cn.callalin.android.saturn.controller.message;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.adapter.message.ReplyMeAdapter;
import cn.callalin.android.saturn.api.MessageApi;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.controller.FetchMoreListController;
import cn.callalin.android.saturn.topic.reply.ReplyMeItemView;

import java.util.List;

public class ReplyMeController extends FetchMoreListController<ReplyMeJsonData, ReplyMeItemView> {

    /**
     * One MessageApi per controller, reused for every page request.
     */
    private MessageApi replyApi = new MessageApi();

    @Override
    protected Bundle toBundle() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return "还没有人回复你";
    }

    @Override
    protected int getEmptyIcon() {
        return R.drawable.saturn__alert_reply;
    }

    @Override
    protected SaturnAdapter<ReplyMeJsonData, ReplyMeItemView> createAdapter(ListView listView) {
        return new ReplyMeAdapter(context);
    }

    @Override
    protected ApiListResponse<ReplyMeJsonData> fetchData(final ListRequestParams params) throws Exception {
        return replyApi.getReplyMeList(params);
    }

    @Override
    protected String getNextCursor(List<ReplyMeJsonData> list, String nextCursor) {
        // The server's cursor is ignored, so a page ending in comment message id 88 asks next for
        // cursor "88". The shown callers only call this with a non-empty list, so the last index
        // is valid.
        return list.get(list.size() - 1).getCommentMessageId() + "";
    }

}
