/*
 * Fills the user panel of a UserInfoFragment from an AuthUser. updateUserPanel hands it to
 * ActivityTracker.postOnUiThread, so the view updates run there even when the caller is
 * UserInfoLoader's task. It swaps the signed-out panel for the signed-in one and tells the
 * listener only when asked. It then loads the rounded avatar and sets the name and gender icon.
 */
package cn.callalin.android.user.center;

import android.view.View;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.user.R;

class LoginInfoUpdater implements Runnable {
	final UserInfoFragment fragment;
	final boolean notifyListener;
	final AuthUser authUser;


	LoginInfoUpdater(UserInfoFragment fragment, boolean notifyListener, AuthUser authUser) {

		this.fragment = fragment;
		this.notifyListener = notifyListener;
		this.authUser = authUser;
	}

	@Override
	public void run() {
		fragment.noLoginPanel.setVisibility(View.INVISIBLE);
		fragment.loginPanel.setVisibility(View.VISIBLE);
		if (fragment.listener != null && notifyListener) {
			fragment.listener.onUserLoaded(authUser);
		}
		AppUtils.getImageLoader().displayImage(authUser.getAvatar(), fragment.userAvatar,
				UserInfoFragment.getDisplayImageOptions());
		fragment.userName.setText(authUser.getNickname());
		// Only a gender whose enum name is "Female", in any case, gets the female icon; null or
		// any other value falls back to the male icon.
		if (authUser.getGender() == null) {
			fragment.genderIcon.setImageResource(R.drawable.user__icon_male);
		} else {
			if ("Female".equalsIgnoreCase(authUser.getGender().name())) {
				fragment.genderIcon.setImageResource(R.drawable.user__icon_female);
			} else {
				fragment.genderIcon.setImageResource(R.drawable.user__icon_male);
			}
		}
	}
}
