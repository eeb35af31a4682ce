/*
 * Forwards a click on the left button to the activity's doButtonLeft.
 */
package com.zenranix.jiakao.android;

import android.view.View;

class LightVoiceLeftClickListener implements View.OnClickListener {

    final LightVoiceActivity activity;

    LightVoiceLeftClickListener(LightVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doButtonLeft();
    }
}
