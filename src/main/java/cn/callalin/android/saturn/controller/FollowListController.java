/*
 * Lists the users that the current user follows. Each fetch calls FollowUserApi and posts the same
 * response to the UI thread, so that onCountLoaded receives its count field. It then parses the
 * response into list items.
 */
package cn.callalin.android.saturn.controller;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.adapter.FollowUserAdapter;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.FollowUserApi;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.ui.FollowUserItemView;

import java.util.List;

/**
 * 关注列表controller
 */
public class FollowListController extends FetchMoreListController<FollowUserJsonData, FollowUserItemView> {

    @Override
    protected Bundle toBundle() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return null;
    }

    @Override
    protected SaturnAdapter<FollowUserJsonData, FollowUserItemView> createAdapter(ListView listView) {
        return new FollowUserAdapter(context, listView, "我关注的人");
    }

    @Override
    protected ApiListResponse<FollowUserJsonData> fetchData(ListRequestParams params) throws Exception {
        FollowUserApi followUserApi = new FollowUserApi();
        ApiResponse response = followUserApi.getFollowList(params);
        // Posted before parsing, so the count is still delivered even if parsing the list fails.
        ActivityTracker.postOnUiThread(new FollowCountUpdater(this, response));
        return response.parseFetchMoreResponse(FollowUserJsonData.class);
    }

    /**
     * Hook for subclasses that does nothing here; it runs on the UI thread with the count from
     * each fetched response.
     */
    protected void onCountLoaded(int count) {
    }

    @Override
    protected String getNextCursor(List<FollowUserJsonData> list, String cursor) {
        // Returns the incoming cursor unchanged, so each fetch reuses the cursor it was given.
        return cursor;
    }
}
