/*
 * Reads the current account's auth token, yielding null when no user is signed in.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

public class AuthTokenUtil {
    public static String getAuthToken() {
        final AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getAuthToken();
    }
}
