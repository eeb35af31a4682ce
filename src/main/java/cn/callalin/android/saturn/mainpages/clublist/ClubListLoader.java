/*
 * Starts a background club-list fetch and turns the fetched entries into display items. loadClubs
 * hands a new ClubListTask to ActivityTracker.execute. The task calls convertToItems and returns
 * either the items or the thrown exception to callback on the UI thread, through ClubListDelivery
 * or ClubListErrorDelivery.
 */
package cn.callalin.android.saturn.mainpages.clublist;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.data.LoadCallback;
import cn.callalin.android.saturn.data.club.ClubItemData;

import java.util.ArrayList;
import java.util.List;

public class ClubListLoader {
    /**
     * Package-private so that both delivery classes can reach it as task.loader.callback.
     */
    ClubListCallback callback;
    private int clubType;

    public ClubListLoader(ClubListCallback callback, int clubType) {
        this.callback = callback;
        this.clubType = clubType;
    }

    public void loadClubs() {
        ActivityTracker.execute(new ClubListTask(this));
    }

    /**
     * Copies four fields from each JSON entry into a new ClubItemData and keeps the input order.
     * An empty input gives an empty list, while a null input throws inside ClubListTask's try
     * block and ends up on the error path.
     */
    final List<ClubItemData> convertToItems(List<ClubListJsonData> list) {
        List<ClubItemData> dataList = new ArrayList<>();

        for (ClubListJsonData ch : list) {
            ClubItemData d = new ClubItemData();
            d.setLastPostTime(ch.getLastPostTime());
            d.setClubId(ch.getClubId());
            d.setName(ch.getName());
            d.setTodayTopicCount(ch.getTodayTopicCount());
            dataList.add(d);
        }

        return dataList;
    }

    public interface ClubListCallback extends LoadCallback {
        void onClubsLoaded(List<ClubItemData> data);
    }
}
