/*
 * Background job that looks up the header's user and copies a non-empty city name into the header.
 * It then posts a UI refresh whether or not the lookup succeeds.
 */
package cn.callalin.android.saturn.usercenter.jiaxiao;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.UserApi;

class CityInfoLoader implements Runnable {
    final UserCenterJiaxiaoHeader header;

    CityInfoLoader(UserCenterJiaxiaoHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        try {
            UserApi api = new UserApi();
            AuthUser authUser = api.getUserByCallalinId(header.callalinId);
            if (MiscUtils.isNotEmpty(authUser.getCityName())) {
                header.city = authUser.getCityName();
            }
        } catch (Exception exception) {
            // Errors are only logged; the refresh in finally still runs with whatever values the
            // header already holds.
            exception.printStackTrace();
        } finally {
            ActivityTracker.postOnUiThread(new CityInfoRefresher(this));
        }
    }
}
