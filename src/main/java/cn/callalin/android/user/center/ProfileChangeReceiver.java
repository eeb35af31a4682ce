/*
 * On a profile-changed broadcast, re-renders the info fragment only when it shows the viewer's own
 * profile; pages about other users ignore it.
 */
package cn.callalin.android.user.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileChangeReceiver extends BroadcastReceiver {
	final UserInfoFragment fragment;

	ProfileChangeReceiver(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED".equalsIgnoreCase(intent.getAction())) {
			if (fragment.isSelf()) {
				fragment.refresh();
			}
		}
	}
}
