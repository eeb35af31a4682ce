/*
 * One-shot global layout listener that, after a layout pass of its TopBarView, asks the view's
 * adapter to notify its observers.
 */
package cn.callalin.android.mars.uicore.view.topbarview;

import android.view.ViewTreeObserver;

class TopBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopBarView topBarView;

    TopBarLayoutListener(TopBarView loopViewpager) {
        this.topBarView = loopViewpager;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before notifying, so this runs only once per registration and later layouts
        // trigger nothing.
        topBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // A null adapter skips the notification.
        if (topBarView.adapter != null) {
            topBarView.adapter.notifyDataSetChanged();
        }
    }
}
