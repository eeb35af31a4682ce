/*
 * Handles a dispatched URL by opening the profile of the user named by its userId query value,
 * launched from whichever activity ActivityTracker reports as current. UserSdk registers it for
 * one URL, and start returns true only when it launched a profile.
 */
package cn.callalin.android.user;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.user.config.ProfileParams;
import cn.callalin.android.user.data.UserInfo;

final class UserDetailUrlStarter implements UrlHandler.UrlStarter {

    @Override
    public boolean start(Context context, String url) {
        boolean result = false;
        UrlParams vars = UrlParams.parse(url);
        if (vars != null) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                String userId = vars.getString("userId", null);
                // A missing or empty userId launches nothing, so start returns false.
                if (!MiscUtils.isEmpty(userId)) {
                    ProfileParams params = new ProfileParams();
                    params.setFromUrl(true);
                    params.setCurrentUser(false);
                    params.setEditable(UserSdk.editable);

                    // Only the id comes from the URL; avatar, nickname and gender are left null.
                    params.setUserInfo(new UserInfo(userId, null, null, null));

                    UserSdk.startUserProfile(activity, params, null);
                    result = true;
                }
            }
        }
        return result;
    }
}
