/*
 * Selects tab 3 on the activity, then simulates a click on the bottom bar's real_main_baodian view
 * so that view's own click handling runs as well.
 */
package com.zenranix.jiakao.android.main;

import com.zenranix.jiakao.android.R;

class SelectBaodianRunnable implements Runnable {

    final SelectBaodianOpenListener listener;

    SelectBaodianRunnable(SelectBaodianOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.onTabSelected(3);
        listener.activity.bottomToolBar.findViewById(R.id.real_main_baodian).performClick();
    }
}
