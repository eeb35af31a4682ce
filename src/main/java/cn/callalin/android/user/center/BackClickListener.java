/*
 * Handles a click on the back panel by finishing the activity that hosts the user center fragment.
 */
package cn.callalin.android.user.center;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final UserCenterFragment fragment;

	BackClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
