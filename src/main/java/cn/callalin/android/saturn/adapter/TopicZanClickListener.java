/*
 * Handles an avatar tap from the adapter's rows: it logs an analytics event, then opens the tapped
 * entry's user detail.
 */
package cn.callalin.android.saturn.adapter;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.user.UserDetailOpener;

class TopicZanClickListener implements View.OnClickListener {
    final TopicZanAdapter adapter;
    final TopicZanListJsonData data;

    TopicZanClickListener(TopicZanAdapter adapter, TopicZanListJsonData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent("从帖子赞列表进入个人主页");
        // The event is logged even when no activity is current, in which case nothing opens.
        if (ActivityTracker.getCurrentActivity() != null) {
            UserDetailOpener.openUserDetail(data.getUserId());
        }
    }
}
