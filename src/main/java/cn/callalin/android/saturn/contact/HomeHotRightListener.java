/*
 * Forwards a click on the navigation bar's right panel to the hot fragment, passing the clicked
 * view along.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

class HomeHotRightListener implements View.OnClickListener {
    final HomeHotFragment fragment;

    HomeHotRightListener(HomeHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRightPanelClick(v);
    }
}
