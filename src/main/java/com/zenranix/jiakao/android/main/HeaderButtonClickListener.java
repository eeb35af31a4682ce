package com.zenranix.jiakao.android.main;

import android.view.View;

/**
 * The user's head picture in the title bar: opens (or closes) the sliding menu with the user
 * centre.
 */
class HeaderButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    HeaderButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.slidingMenu != null) {
            activity.slidingMenu.toggle();
        }
    }
}
