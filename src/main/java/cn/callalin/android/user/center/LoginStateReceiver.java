/*
 * Refreshes the user center panels when an account login or logout broadcast arrives. Both actions
 * are matched case-insensitively and call refreshGuestBar(true), so the Saturn fragment is
 * reloaded too.
 */
package cn.callalin.android.user.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
	final UserCenterFragment fragment;


	LoginStateReceiver(UserCenterFragment fragment) {

		this.fragment = fragment;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
			fragment.refreshGuestBar(true);
		}
		if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
			fragment.refreshGuestBar(true);
		}
	}
}
