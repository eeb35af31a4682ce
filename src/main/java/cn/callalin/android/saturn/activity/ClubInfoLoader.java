/*
 * Fetches club detail for the activity's club id, stores it with its id and name on the activity,
 * then posts a ClubUiUpdater to apply it on the UI thread.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.ClubApi;

class ClubInfoLoader implements Runnable {
    final ClubMainActivity activity;

    ClubInfoLoader(ClubMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.clubData = new ClubApi().getClubDetail(activity.clubId);// 拿到了车友会详情
            // The id is replaced by the value the server returned.
            activity.clubId = activity.clubData.getClubId();
            activity.clubName = activity.clubData.getName();
            ActivityTracker.postOnUiThread(new ClubUiUpdater(this));
        } catch (InternalException e) {
            // Failures are only printed: nothing is posted and the activity's club fields stay as
            // they were.
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }
}
