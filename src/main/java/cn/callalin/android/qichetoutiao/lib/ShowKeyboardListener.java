/*
 * One-shot layout listener for the search screen: on the first global layout it unregisters
 * itself, then posts ToggleKeyboardRunnable 10 ms later, which reaches the activity through this
 * listener.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.view.ViewTreeObserver;

import cn.callalin.android.core.config.ActivityTracker;

class ShowKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewsSearchActivity activity;

    ShowKeyboardListener(NewsSearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from toggling the keyboard again.
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ActivityTracker.postDelayed(new ToggleKeyboardRunnable(this), 10L);
    }
}
