/*
 * Click handler that calls AppHelper.openFeedback and records the "首页公测" event; the activity it
 * holds is not used.
 */
package com.zenranix.jiakao.android.main;

import android.view.View;

import com.zenranix.jiakao.android.utils.AppHelper;

class PublicTestClickListener implements View.OnClickListener {

    final MainActivity activity;

    PublicTestClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openFeedback();
        AppHelper.onEvent("首页公测");
    }
}
