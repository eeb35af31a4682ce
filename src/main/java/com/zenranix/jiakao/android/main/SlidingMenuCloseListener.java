/*
 * Closed-menu callback that SlidingMenuController gives to its SlidingMenu; it keeps the
 * controller, but onClosed takes no action.
 */
package com.zenranix.jiakao.android.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SlidingMenuCloseListener implements SlidingMenu.OnClosedListener {
    final SlidingMenuController controller;

    SlidingMenuCloseListener(SlidingMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClosed() {

    }
}
