package cn.callalin.android.user.config;

import cn.callalin.android.account.data.AuthUser;

/**
 * Told when the user centre has loaded the user it shows.
 */
public interface UserCenterListener {

    void onUserLoaded(AuthUser user);
}
