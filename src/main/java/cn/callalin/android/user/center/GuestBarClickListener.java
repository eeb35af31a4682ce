/*
 * Handles clicks on the own page's right panel by opening the profile editor through UserSdk,
 * passing null as the second argument.
 */
package cn.callalin.android.user.center;

import android.view.View;

import cn.callalin.android.user.UserSdk;

class GuestBarClickListener implements View.OnClickListener {
	final UserCenterFragment fragment;

	GuestBarClickListener(UserCenterFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		UserSdk.startEditProfile(fragment.getActivity(), null);
	}
}
