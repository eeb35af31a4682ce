/*
 * Handles the guide button tap: stops and hides biangView, slides handleView up, then unhooks its
 * click listener and blocks all touches on contentView so the tap cannot repeat.
 */
package com.zenranix.jiakao.android;

import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

class GuideButtonClickListener implements View.OnClickListener {
    final GuideActivity1 activity;

    GuideButtonClickListener(GuideActivity1 guideActivity1) {
        activity = guideActivity1;
    }

    @Override
    public void onClick(View view) {
        activity.biangView.clearAnimation();
        activity.biangView.setVisibility(View.GONE);
        // Half the free height upward, less 16 dp: screen 1920 px, handle 200 px and 16 dp as 48
        // px give -860 + 48 = -812.
        int d = -(DisplayUtils.getCurrentDisplayMetrics().heightPixels - activity.handleView.getMeasuredHeight()) / 2 + MiscUtils.dipToPx(16);
        activity.slideView(activity.handleView, d);
        activity.handleView.setOnClickListener(null);
        activity.contentView.setOnTouchListener(new GuideTouchBlocker(this));
    }
}
