/*
 * Posted task that smoothly scrolls the title indicator to center one title, then clears the
 * pending task; left 300 and width 100 in a 400 px indicator scroll to 150.
 */
package com.zenranix.jiakao.android.ui.common;

import android.view.View;

class IconScroller implements Runnable {

	final AnimationTitleIndicator indicator;
	final View iconView;

	IconScroller(AnimationTitleIndicator indicator, View iconView) {
		this.indicator = indicator;
		this.iconView = iconView;
	}

	@Override
	public void run() {
		// Scroll so that the icon sits in the horizontal center
		final int scrollPos = iconView.getLeft()
				- (indicator.getWidth() - iconView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		indicator.mTitleSelector = null;
	}
}
