/*
 * Opened-menu callback that SlidingMenuController gives to its SlidingMenu; it keeps the
 * controller, but onOpened takes no action.
 */
package com.zenranix.jiakao.android.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SlidingMenuOpenListener implements SlidingMenu.OnOpenedListener {
    final SlidingMenuController controller;

    SlidingMenuOpenListener(SlidingMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onOpened() {

    }
}
