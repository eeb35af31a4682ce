package cn.callalin.android.saturn.user;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.MiscUtils;

public class UserDetailOpener {

    /**
     * A null or empty id becomes an empty userId parameter instead of the text "null". The
     * tracker's context must be a CallalinApplication, or the cast throws.
     */
    public static void openUserDetail(String callalinId) {
        ((CallalinApplication)ActivityTracker.getContext())
                .getUrlHandler()
                .handleUrl("http://user.nav.example/user/detail?userId=" + (MiscUtils.isEmpty(callalinId) ? "" : callalinId));
    }
}
