/*
 * Supplies a follow-list controller with the fans of one user, chosen by the stored callalinId. A
 * null id selects the own-list request and label, and any other id selects the per-user request
 * and label. The id is saved to and restored from a Bundle so the list can be rebuilt.
 * createAdapter and fetchData read callalinId at call time, so a restored id only affects calls
 * made after restoreState sets it.
 */
package cn.callalin.android.saturn.controller;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.FollowUserAdapter;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.FollowUserApi;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.ui.FollowUserItemView;

import java.util.List;

/**
 * Shows the fans of one user. A null callalinId means the current user.
 */
public class FansListController extends
        BaseFollowListController<FollowUserJsonData, FollowUserItemView> {

    /**
     * Null selects the current user's list and title; it is set only in restoreState.
     */
    private String callalinId;

    @Override
    protected Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The key must match the one read in restoreState; a null id is stored and later restored
        // as null.
        bundle.putString("__callalin_id__", callalinId);
        return bundle;
    }

    @Override
    protected String getEmptyText() {
        return "还没有粉丝关注";
    }

    @Override
    protected int getEmptyIcon() {
        return R.drawable.saturn__friend_fans_gray;
    }

    @Override
    public void restoreState(Bundle bundle) throws InternalException {
        super.restoreState(bundle);
        // A null bundle leaves callalinId as it was.
        if (bundle != null) {
            callalinId = bundle.getString("__callalin_id__");
        }
    }

    @Override
    protected SaturnAdapter<FollowUserJsonData, FollowUserItemView> createAdapter(ListView listView) {
        // Title for the adapter: a null id gives the own-list label, and any other id gives the
        // other-user label.
        return new FollowUserAdapter(context, listView, callalinId == null ? "我的粉丝" : "TA的粉丝");
    }

    protected ApiListResponse<FollowUserJsonData> fetchData(ListRequestParams params)
            throws Exception {
        ApiResponse response;
        if (callalinId == null) {
            response = new FollowUserApi().fetchOwnList(params);
        } else {
            response = new FollowUserApi().fetchUserList(callalinId, params);
        }
        // Turns the raw response into a page of FollowUserJsonData plus the server's cursor.
        return response.parseFetchMoreResponse(FollowUserJsonData.class);
    }

    protected String getNextCursor(List<FollowUserJsonData> list, String nextCursor) {
        // Passes the server's cursor through unchanged, unlike the controllers that derive it from
        // the last item.
        return nextCursor;
    }

}
