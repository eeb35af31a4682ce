/*
 * Touch listener that returns true for every event, so each touch on the attached view counts as
 * handled and the view's own touch handling never runs.
 */
package com.zenranix.jiakao.android;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final Practice2.QuestionPage page;

    ConsumeTouchListener(Practice2.QuestionPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
