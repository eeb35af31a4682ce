package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.AuthUser;

/**
 * Answer of a sign-in, register, bind or password step: the user who is now signed in.
 */
public class UserInfoResponse extends AuthUser {
}
