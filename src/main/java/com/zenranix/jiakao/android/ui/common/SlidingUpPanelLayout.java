/*
 * Extends the library sliding panel so that its scroll-position query also works when the
 * scrollable view is a GridView; all other views use the library's own answer.
 */
package com.zenranix.jiakao.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    private View mScrollableView;
    private boolean bottomGravity;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int gravity) {
        super(context, attrs, gravity);
    }

    @Override
    protected int getScrollableViewScrollPosition() {
        int ret;
        if (mScrollableView instanceof GridView) {
            GridView gridView = (GridView) mScrollableView;
            if (gridView.getAdapter() == null) {
                ret = 0;
            } else {
                View v = gridView.getChildAt(0);
                if (v == null) {
                    ret = 0;
                } else {
                    // Estimated scroll offset: first visible position 6, a first child 100 px high
                    // and 30 px above the top give 6 × 100 + 30 = 630.
                    ret = gridView.getFirstVisiblePosition() * v.getHeight() - v.getTop();
                }
            }
        } else {
            ret = super.getScrollableViewScrollPosition();
        }
        return ret;
    }

    @Override
    public void setScrollableView(View v) {
        super.setScrollableView(v);
        // The view is kept here as well so that getScrollableViewScrollPosition can check its
        // type.
        this.mScrollableView = v;
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        // Records whether the gravity is exactly BOTTOM.
        bottomGravity = gravity == Gravity.BOTTOM;
    }
}
