/*
 * Click handler for the subject description: it opens the subject switcher only when the hosting
 * activity is a MainActivity, and does nothing otherwise.
 */
package com.zenranix.jiakao.android.main;

import android.app.Activity;
import android.view.View;

/**
 * BaseSubjectFragment 的点击监听
 */
class DescClickListener implements View.OnClickListener {
    final BaseSubjectFragment fragment;
    final Activity activity;

    DescClickListener(BaseSubjectFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showSubjectSwitcher();
        }
    }
}
