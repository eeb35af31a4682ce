package com.zenranix.jiakao.android;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final MainMarkList activity;
    final View targetView;

    HideViewClickListener(MainMarkList activity, View view) {
        this.activity = activity;
        targetView = view;
    }

    @Override
    public void onClick(View v) {
        // The view is hidden and takes no layout space.
        targetView.setVisibility(View.GONE);
    }
}
