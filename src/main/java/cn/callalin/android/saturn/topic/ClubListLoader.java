/*
 * Background loading task that fills a caller-supplied list with clubs for the publish screen's
 * club picker. With no club ids set on the activity, it copies the shared club list from
 * SaturnContext. Otherwise it builds one entry per id, using the local ClubDb row when there is
 * one and falling back to a ClubApi detail request. The list is filled in place, so any object
 * holding the same list sees the result after doLoading returns.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.data.detail.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.db.ClubDb;
import cn.callalin.android.saturn.db.entity.ClubEntity;
import cn.callalin.android.saturn.helper.LoadingController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ClubListLoader implements LoadingController.LoadingTask {
    final PublishTopicActivity activity;
    final List list;

    ClubListLoader(PublishTopicActivity publishTopicActivity, List clubs) {
        activity = publishTopicActivity;
        list = clubs;
    }

    @Override
    public void doLoading() throws Exception {
        // A null array and an empty array both mean no restriction, so the full shared list is
        // used.
        if (activity.clubIds == null || activity.clubIds.length == 0) {
            List<ClubListJsonData> clubList = SaturnContext.getInstance().getClubList();
            list.addAll(clubList);
        } else {
            // Entries are gathered in a separate list and added in one call. The caller's list
            // therefore changes only after every id has loaded, and an exception from the API
            // part-way leaves it untouched.
            List<ClubListJsonData> loadedClubs = new ArrayList<ClubListJsonData>();
            for (long clubId : activity.clubIds) {
                ClubEntity club = ClubDb.getInstance().findById(clubId);
                ClubListJsonData item = new ClubListJsonData();
                if (club != null) {
                    item.setName(club.getName());
                    item.setMemberCount(club.getMemberCount());
                    item.setDesc(club.getDesc());
                    item.setLastPostTime(club.getLastPostTime());
                    item.setClubId(club.getClubId());
                    item.setLogoUrl(club.getIconUrl());
                    item.setTodayTopicCount(club.getTodayTopicCount());
                } else {
                    ClubApi clubApi = new ClubApi();
                    ClubJsonData clubDetail = clubApi.getClubDetail(clubId);
                    item.setName(clubDetail.getName());
                    item.setMemberCount(clubDetail.getMemberCount());
                    item.setDesc(clubDetail.getDesc());
                    // The detail carries a Date while the list item stores milliseconds, so a null
                    // time is left unset rather than converted.
                    Date lastPostTime = clubDetail.getLastPostTime();
                    if (lastPostTime != null) {
                        item.setLastPostTime(lastPostTime.getTime());
                    }
                    item.setClubId(clubDetail.getClubId());
                    item.setLogoUrl(clubDetail.getIconUrl());
                    item.setTodayTopicCount(clubDetail.getTodayTopicCount());
                }
                loadedClubs.add(item);
            }
            list.addAll(loadedClubs);
        }
    }
}
