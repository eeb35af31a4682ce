/*
 * Lists the topics one user has published. open() picks a title by comparing the target id with
 * the signed-in user, sets the id on a new controller and starts the shared fetch-more list
 * activity with it. The id is saved to and restored from a bundle under the same key
 * FansListController uses. Every fetch sends the id with the page params, and the next cursor is
 * the last item's limit id.
 */
package cn.callalin.android.saturn.controller.message;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.adapter.message.PublishedTopicAdapter;
import cn.callalin.android.saturn.api.PublishedTopicApi;
import cn.callalin.android.saturn.api.data.list.PublishedTopicListJsonData;
import cn.callalin.android.saturn.controller.FetchMoreListController;
import cn.callalin.android.saturn.topic.publishedlist.PublishedTopicView;

import java.util.List;

/**
 * Lists the topics published by one user, identified by callalinId.
 */
public class PublishedTopicController extends FetchMoreListController<PublishedTopicListJsonData, PublishedTopicView> {

    private PublishedTopicApi publishedApi = new PublishedTopicApi();

    public static void open(Context context, String callalinId) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        boolean mySelf = true;
        // The id match ignores case, and having no signed-in user counts as viewing another user;
        // for example, "AbC" against "abc" gives the own-topics title.
        if (user == null || !user.getCallalinId().equalsIgnoreCase(callalinId)) {
            mySelf = false;
        }
        String title = mySelf ? "我的话题" : "TA的话题";
        PublishedTopicController controller = new PublishedTopicController();
        // Set before the activity starts; fetchData reads this id for every request.
        controller.setCallalinId(callalinId);
        CommonFetchMoreListActivity.startFetchMoreList(context, title, controller);
    }

    private String callalinId;

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    @Override
    public void restoreState(Bundle bundle) throws InternalException {
        super.restoreState(bundle);
        // Overwrites the id set by open with the saved one; the key matches the one in toBundle.
        callalinId = bundle.getString("__callalin_id__");
    }

    @Override
    protected Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("__callalin_id__", callalinId);
        return bundle;
    }

    @Override
    protected int getEmptyIcon() {
        return R.drawable.saturn__alert_draft;
    }

    @Override
    protected String getEmptyText() {
        return "您还未发过贴";
    }

    @Override
    protected SaturnAdapter<PublishedTopicListJsonData, PublishedTopicView> createAdapter(ListView listView) {
        return new PublishedTopicAdapter(context);
    }

    @Override
    protected ApiListResponse<PublishedTopicListJsonData> fetchData(final ListRequestParams params)
            throws Exception {
        return publishedApi.getPublishedTopicList(callalinId, params);
    }

    @Override
    protected String getNextCursor(List<PublishedTopicListJsonData> list, String nextCursor) {
        // A page ending in limit id 300 makes the next cursor "300"; the server's cursor is
        // ignored.
        return list.get(list.size() - 1).getLimitId() + "";
    }

}
