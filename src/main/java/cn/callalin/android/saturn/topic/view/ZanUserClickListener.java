/*
 * Opens the profile of a user tapped in the liker avatar strip, after logging an analytics event.
 */
package cn.callalin.android.saturn.topic.view;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.UserSimpleJsonData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.user.UserDetailOpener;

class ZanUserClickListener implements View.OnClickListener {
    final TopicViewFrame frame;
    final UserSimpleJsonData zanUserData;

    ZanUserClickListener(TopicViewFrame frame, UserSimpleJsonData zanUserData) {
        this.frame = frame;
        this.zanUserData = zanUserData;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(frame.config.getPageName() + "-" + "点赞头像进入个人中心");
        // The profile opens only while a current activity is tracked.
        if (ActivityTracker.getCurrentActivity() != null) {
            UserDetailOpener.openUserDetail(zanUserData.getUserId());
        }
    }
}
