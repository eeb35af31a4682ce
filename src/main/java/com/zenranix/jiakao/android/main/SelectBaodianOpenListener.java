/*
 * When the sliding menu finishes opening while the other-fragment container is visible, posts a
 * SelectBaodianRunnable to run 50 ms later. Otherwise opening the menu has no effect here.
 */
package com.zenranix.jiakao.android.main;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SelectBaodianOpenListener implements SlidingMenu.OnOpenedListener {

    final MainActivity activity;

    SelectBaodianOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        if (activity.mainOtherFragmentContent.getVisibility() == View.VISIBLE) {
            ActivityTracker.postDelayed(new SelectBaodianRunnable(this), 50L);
        }
    }
}
