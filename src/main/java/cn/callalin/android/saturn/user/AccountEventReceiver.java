/*
 * Forwards account broadcasts to a section view, calling its onLogined hook for the login action
 * and its onLogout hook for the logout action; UserSectionView registers it while attached.
 */
package cn.callalin.android.saturn.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountEventReceiver extends BroadcastReceiver {
    final UserSectionView sectionView;

    AccountEventReceiver(UserSectionView userSectionView) {
        super();
        this.sectionView = userSectionView;
    }

    public void onReceive(Context context, Intent intent) {
        // Actions are compared ignoring case, and a null action fails both checks, so such an
        // intent does nothing.
        if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
            this.sectionView.onLogined();
        }
        if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
            this.sectionView.onLogout();
        }
    }
}
