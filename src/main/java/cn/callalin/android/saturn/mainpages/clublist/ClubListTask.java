/*
 * Background job started through ActivityTracker.execute that fetches the club list from
 * SaturnContext's API and converts it through the loader. It then posts either the result or the
 * thrown exception to the UI thread.
 */
package cn.callalin.android.saturn.mainpages.clublist;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;

import java.util.List;

class ClubListTask implements Runnable {
    final ClubListLoader loader;

    ClubListTask(ClubListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Fetching, converting and posting share one try block, so a failure in any step posts an
        // error delivery and no success delivery.
        try {
            List<ClubListJsonData> lists = SaturnContext.getApi().getClubList();
            List items = loader.convertToItems(lists);
            ActivityTracker.postOnUiThread(new ClubListDelivery(this, items));
        } catch (Exception e) {
            ActivityTracker.postOnUiThread(new ClubListErrorDelivery(this, e));
        }
    }
}
