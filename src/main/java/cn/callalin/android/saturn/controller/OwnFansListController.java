/*
 * Lists the current user's fans whatever callalinId is stored. Each fetch posts the raw response
 * to FollowCountTask so the UI thread receives the count field. It then parses the same response
 * into the page.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.FollowUserApi;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;

/**
 * Lists the current user's own fans. It also reports the total count from each response.
 */
public class OwnFansListController extends FansListController {

    /**
     * Empty here; FollowCountTask calls it on the UI thread with each response's count.
     */
    public void updateFollowCount(int count) {
    }

    @Override
    protected String getEmptyText() {
        return "还没有粉丝关注";
    }

    @Override
    protected int getEmptyIcon() {
        return R.drawable.saturn__friend_follow_gray;
    }

    protected ApiListResponse<FollowUserJsonData> fetchData(ListRequestParams params)
            throws Exception {
        ApiResponse response = new FollowUserApi().fetchOwnList(params);
        // Posted before parsing, so the count update is queued even if parsing the page then
        // throws.
        ActivityTracker.postOnUiThread(new FollowCountTask(this, response));
        return response.parseFetchMoreResponse(FollowUserJsonData.class);
    }
}
