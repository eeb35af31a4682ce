/*
 * Builds the left-side sliding menu for one activity and holds it. The menu exists only after
 * createSlidingMenu runs: that call sets shadow, offset and fade, attaches the menu to the
 * activity window, inflates the sliding_menu layout, and registers open and close listeners that
 * point back at this controller.
 */
package com.zenranix.jiakao.android.main;

import android.app.Activity;
import android.view.View;

import com.zenranix.jiakao.android.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingMenuController implements View.OnClickListener {
    /**
     * Null until createSlidingMenu runs; each call replaces it with a new menu.
     */
    private SlidingMenu slidingMenu;
    private final Activity activity;

    public SlidingMenuController(Activity activity) {
        this.activity = activity;
    }

    public SlidingMenu createSlidingMenu() {
        slidingMenu = new SlidingMenu(activity);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.slide_menu_shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setMenu(R.layout.sliding_menu);
        slidingMenu.setOnOpenedListener(new SlidingMenuOpenListener(this));
        slidingMenu.setOnClosedListener(new SlidingMenuCloseListener(this));
        return slidingMenu;
    }

    @Override
    public void onClick(View v) {
    }
}
