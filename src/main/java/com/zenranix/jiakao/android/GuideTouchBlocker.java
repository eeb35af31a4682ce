/*
 * Touch listener that consumes every touch by returning true, so the view it is set on ignores
 * input after the guide button is tapped.
 */
package com.zenranix.jiakao.android;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchBlocker implements View.OnTouchListener {
    final GuideButtonClickListener clickListener;


    GuideTouchBlocker(GuideButtonClickListener guideButtonClickListener) {
        clickListener = guideButtonClickListener;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
