package com.zenranix.jiakao.android.main;

import android.view.View;

/**
 * A title tab of the main title view: a click selects its tab.
 */
class TitleClickListener implements View.OnClickListener {

    final MainTitleView titleView;
    final int index;

    TitleClickListener(MainTitleView titleView, int index) {
        this.titleView = titleView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        titleView.setSelectedIndex(index);
    }
}
