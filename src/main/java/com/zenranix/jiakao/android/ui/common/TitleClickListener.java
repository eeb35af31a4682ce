/*
 * Click handler shared by all title views: it moves the bound pager to the clicked title's page,
 * and the pager's page-change callback then restyles the titles.
 */
package com.zenranix.jiakao.android.ui.common;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

	final AnimationTitleIndicator indicator;

	TitleClickListener(AnimationTitleIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View view) {
		AnimationTitleIndicator.TitleView tabView = (AnimationTitleIndicator.TitleView) view;
		indicator.mViewPager.getCurrentItem();
		final int newSelected = tabView.getIndex();
		indicator.mViewPager.setCurrentItem(newSelected);
	}
}
