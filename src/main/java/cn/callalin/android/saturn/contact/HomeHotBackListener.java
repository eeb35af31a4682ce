/*
 * Click listener for the hot screen's back button; each click finishes the activity hosting the
 * fragment.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

class HomeHotBackListener implements View.OnClickListener {
    final HomeHotFragment fragment;

    HomeHotBackListener(HomeHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
