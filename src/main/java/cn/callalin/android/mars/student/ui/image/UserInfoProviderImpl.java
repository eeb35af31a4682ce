/*
 * Answers every user lookup with the one UserInfo it was built with, ignoring the requested id;
 * openChat installs it on the IM client.
 */
package cn.callalin.android.mars.student.ui.image;

import cn.callalin.android.im.model.UserInfo;

final class UserInfoProviderImpl implements UserInfo.UserInfoProvider {
    final UserInfo userInfo;

    UserInfoProviderImpl(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public UserInfo getUserInfo(String s) {
        return userInfo;
    }
}
