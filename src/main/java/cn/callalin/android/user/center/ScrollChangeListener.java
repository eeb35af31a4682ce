/*
 * Passes the negated vertical scroll offset to updateTitleAlpha, so scrolling down yields the
 * negative shift that fades the title in.
 */
package cn.callalin.android.user.center;

import android.view.ViewTreeObserver;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
	final UserCenterFragment fragment;


	ScrollChangeListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged() {
		fragment.updateTitleAlpha(-fragment.scrollView.getScrollY());
	}
}
