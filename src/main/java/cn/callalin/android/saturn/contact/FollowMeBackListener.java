/*
 * Click listener for the fans screen's back button; each click finishes the activity hosting the
 * fragment.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

class FollowMeBackListener implements View.OnClickListener {
    final FollowMeFragment fragment;

    FollowMeBackListener(FollowMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
