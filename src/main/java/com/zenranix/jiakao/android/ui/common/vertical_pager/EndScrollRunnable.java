package com.zenranix.jiakao.android.ui.common.vertical_pager;

class EndScrollRunnable implements Runnable {
    final ViewPager pager;

    EndScrollRunnable(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Sets scroll state 0 first, then populate() rebuilds pages against that state.
     */
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
