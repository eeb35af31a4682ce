/*
 * Supplies comment-group pages to the shared paging controller. fetchData asks CommentApi for one
 * page by callalinId. The cursor for the next page is the result string from the response, passed
 * on unchanged. The id goes out through toBundle on save and comes back through restoreState, so a
 * restored controller queries the same id. launch builds an instance with newInstance and hands
 * it, with a title, to the common fetch-more list screen.
 */
package cn.callalin.android.saturn.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.adapter.CommentGroupAdapter;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.api.data.user.CommentGroupJsonData;
import cn.callalin.android.saturn.topic.comment.CommentGroupView;

import java.util.List;

/**
 * Paged list of comment groups for one callalinId, which survives state save and restore.
 */
public class CommentListController extends FetchMoreListController<CommentGroupJsonData, CommentGroupView> {
    /**
     * The only key used by every fetch; it stays null until setCallalinId, newInstance or
     * restoreState sets it.
     */
    private String callalinId;

    public static CommentListController newInstance(String callalinId) {
        CommentListController controller = new CommentListController();
        controller.setCallalinId(callalinId);
        return controller;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    @Override
    protected Bundle toBundle() {
        Bundle bundle = new Bundle();
        // restoreState reads back this same key, so the two must change together; saveState in the
        // base class adds the class name beside it.
        bundle.putString("__callalin_id__", callalinId);
        return bundle;
    }

    @Override
    public void restoreState(Bundle bundle) throws InternalException {
        super.restoreState(bundle);
        // A null bundle keeps the current callalinId.
        if (bundle != null) {
            // A bundle without this key yields null here, which replaces any id already set.
            callalinId = bundle.getString("__callalin_id__");
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无回复";
    }

    @Override
    protected SaturnAdapter<CommentGroupJsonData, CommentGroupView> createAdapter(ListView listView) {
        return new CommentGroupAdapter(getContext());
    }

    @Override
    protected ApiListResponse<CommentGroupJsonData> fetchData(ListRequestParams params) throws Exception {
        return new CommentApi().fetchComments(callalinId, params);
    }

    @Override
    protected String getNextCursor(List<CommentGroupJsonData> data, String result) {
        // The server's cursor is used as is, and the page contents play no part in it.
        return result;
    }

    public static void launch(Context context, String callalinId) {
        CommonFetchMoreListActivity.startFetchMoreList(context, "回复列表", newInstance(callalinId));
    }
}
