/*
 * Opens a profile screen from a dispatched URL, building the user data from the userId, avatar,
 * nickName, gender and showMenu query values. Unlike the detail starter it needs no userId. It
 * returns true whenever the URL parses and a current activity exists.
 */
package cn.callalin.android.user;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.user.config.ProfileParams;
import cn.callalin.android.user.data.UserInfo;

final class UserProfileUrlStarter implements UrlHandler.UrlStarter {

    @Override
    public boolean start(Context context, String url) {
        boolean result = false;
        UrlParams vars = UrlParams.parse(url);
        if (vars != null) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                String userId = vars.getString("userId", null);
                // A missing gender defaults to 2, and any code other than 0 or 1 leaves gender
                // null; for example, gender=5 gives null.
                int genderCode = (int) vars.getLong("gender", 2); // 0:male, 1:female, 2:nil
                Gender gender = null;
                if (genderCode == 0) {
                    gender = Gender.Male;
                } else if (genderCode == 1) {
                    gender = Gender.Female;
                }

                ProfileParams params = new ProfileParams();
                // An empty or missing userId marks the profile as the current user's, so a URL
                // with no userId opens the own profile with that URL's avatar and nickname.
                params.setCurrentUser(MiscUtils.isEmpty(userId));
                params.setFromUrl(true);
                params.setEditable(UserSdk.editable);
                // The menu is shown unless the URL sets showMenu to false.
                params.setShowMenu(vars.getBoolean("showMenu", true));
                params.setUserInfo(new UserInfo(userId, vars.getString("avatar", null),
                        vars.getString("nickName", null), gender));

                UserSdk.startUserProfile(activity, params, null);
                result = true;
            }
        }
        return result;
    }
}
