/*
 * Forwards a click on the avatar view to UserInfoFragment.showAvatar, which opens the photo viewer
 * when an avatar URL exists.
 */
package cn.callalin.android.user.center;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final UserInfoFragment fragment;

	AvatarClickListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showAvatar();
	}
}
