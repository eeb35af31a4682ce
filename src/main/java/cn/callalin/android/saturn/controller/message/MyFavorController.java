/*
 * Shows the user's favorited topics and keeps the list in step with removals made elsewhere. While
 * the list is shown, a receiver registered on the current activity listens for the favor-remove
 * broadcast and drops the matching topic from the adapter. onShow and onHide must come in pairs,
 * because onHide unregisters the receiver and context that onShow stored. Pages come from
 * MessageApi, with the cursor taken from the last item's favor id, and no state is saved to a
 * bundle.
 */
package cn.callalin.android.saturn.controller.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.MessageApi;
import cn.callalin.android.saturn.api.data.message.MyFavorJsonData;
import cn.callalin.android.saturn.controller.FetchMoreListController;
import cn.callalin.android.saturn.topic.favor.MyFavorAdapter;
import cn.callalin.android.saturn.topic.favor.MyFavorItemView;

import java.util.List;

public class MyFavorController extends FetchMoreListController<MyFavorJsonData, MyFavorItemView> {
    private MessageApi favorApi = new MessageApi();
    /**
     * Replaced on each onShow; onHide unregisters whichever receiver is current.
     */
    private FavorStateBroadcastReceiver favorReceiver;
    /**
     * Kept so that unregistering uses the same context the receiver was registered on, even if the
     * current activity has changed since.
     */
    private Context registeredContext;

    public class FavorStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE".equals(action)) {
                // A missing extra defaults to 0, and any id at or below 0 is ignored.
                long topicId = intent.getLongExtra("__topic_id__", 0l);
                if (topicId > 0) {
                    List<MyFavorJsonData> data = adapter.getDataList();
                    // Removes at most the first match; the break ends the loop right after remove,
                    // so the for-each iterator is not advanced over the changed list.
                    for (MyFavorJsonData favorJsonData : data) {
                        if (favorJsonData.getTopicId() == topicId) {
                            data.remove(favorJsonData);
                            // Redraws the list after the removal.
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        favorReceiver = new FavorStateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE");
        // The registration context is the activity current at show time.
        registeredContext = ActivityTracker.getCurrentActivity();
        registeredContext.registerReceiver(favorReceiver, intentFilter);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Unregistered on the activity that registered the receiver in onShow.
        registeredContext.unregisterReceiver(favorReceiver);
    }

    @Override
    protected Bundle toBundle() {
        // Returns null, so nothing is saved for this list.
        return null;
    }

    @Override
    protected String getEmptyText() {
        return "您收藏的话题会出现在这里";
    }

    @Override
    protected int getEmptyIcon() {
        return R.drawable.saturn__alert_favor;
    }

    @Override
    protected SaturnAdapter<MyFavorJsonData, MyFavorItemView> createAdapter(ListView listView) {
        return new MyFavorAdapter(context);
    }

    @Override
    protected ApiListResponse<MyFavorJsonData> fetchData(ListRequestParams params) throws Exception {
        return favorApi.getMyFavorList(params);
    }

    @Override
    protected String getNextCursor(List<MyFavorJsonData> list, String nextCursor) {
        // The cursor is the last item's favor id as a string, so a page ending in favor id 57
        // gives "57"; the server's cursor is ignored.
        return list.get(list.size() - 1).getFavorId() + "";
    }

}
