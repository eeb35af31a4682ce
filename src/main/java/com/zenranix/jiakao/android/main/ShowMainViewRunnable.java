/*
 * Sets the activity's other-fragment container to VISIBLE when it runs.
 */
package com.zenranix.jiakao.android.main;

import android.view.View;

class ShowMainViewRunnable implements Runnable {

    final MainActivity activity;

    ShowMainViewRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mainOtherFragmentContent.setVisibility(View.VISIBLE);
    }
}
