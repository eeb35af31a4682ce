/*
 * Supplies the signed-in user's auth token to ApiHelper, or an empty string when no user is signed
 * in.
 */
package cn.callalin.android.mars.student.ui.fragment;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.ApiHelper;

class AuthTokenProvider implements ApiHelper.ValueProvider {

    final ApplyFragment host;

    AuthTokenProvider(ApplyFragment host) {
        this.host = host;
    }

    @Override
    public String getValue() {
        // The current user is looked up twice, and a null user gives "" rather than a token.
        return AccountManager.getInstance().getCurrentUser() == null ?
                "" : AccountManager.getInstance().getCurrentUser().getAuthToken();
    }

}
