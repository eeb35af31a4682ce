/*
 * Stand-in for the copy of Chris Banes' Android-PullToRefresh that the app carries as com.handmark.pulltorefresh.saturn, which no
 * public registry serves: a small working replacement with the members the app calls. Pulling the list down
 * from its top shows the loading header; released past the header's height it refreshes and tells the
 * listener; onRefreshComplete() closes the header. setRefreshing() shows the refreshing header without
 * telling the listener (the caller is already loading).
 */
package com.handmark.pulltorefresh.saturn.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The loading header: shown as far as the list is pulled, it tells whether releasing will refresh, and shows
 * the refresh going on. Its content keeps its full height and sits at the header's bottom edge, so a header
 * pulled part of the way shows the content's lower part.
 */
public abstract class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context) {
        super(context);
    }

    /** The header's full height: pulled this far, releasing refreshes. */
    public int getContentSize() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return 0;
        }
        content.measure(widthSpec(getWidth()), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthSpec(width), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                ? contentHeight : View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, contentHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = height - child.getMeasuredHeight();
            child.layout(0, childTop, child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    private static int widthSpec(int width) {
        return width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** How far it is pulled, as a share of getContentSize(). */
    public abstract void onPull(float scale);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public abstract void reset();
}
