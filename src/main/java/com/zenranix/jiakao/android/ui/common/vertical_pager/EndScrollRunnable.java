package com.zenranix.jiakao.android.ui.common.vertical_pager;

class EndScrollRunnable implements Runnable {
    final ViewPager pager;

    EndScrollRunnable(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Sets the idle scroll state first, then populate() rebuilds pages against that state.
     */
    public void run() {
        pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
