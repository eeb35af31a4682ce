/*
 * Opens the topic detail screen for one pinned notice of a club, logging an analytics event before
 * starting it.
 */
package cn.callalin.android.saturn.activity;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.api.data.detail.ClubJsonData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

class NoticeClickListener implements View.OnClickListener {
    final ClubMainActivity activity;
    final ClubJsonData.NoticeJsonData notice;
    final ClubJsonData club;

    NoticeClickListener(ClubMainActivity activity, ClubJsonData.NoticeJsonData notice, ClubJsonData club) {
        this.activity = activity;
        this.notice = notice;
        this.club = club;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent("车友会首页-点击置顶帖");
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        // The topic id and the id of the club it was opened from travel as extras under these two
        // keys.
        intent.putExtra("__topic_id__", notice.getTopicId());
        intent.putExtra("__from_club_id__", club.getClubId());
        activity.startActivity(intent);
    }
}
