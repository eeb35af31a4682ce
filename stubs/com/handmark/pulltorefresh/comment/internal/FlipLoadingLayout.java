/*
 * Stand-in for the copy of Chris Banes' Android-PullToRefresh that the app carries as com.handmark.pulltorefresh.comment, which no
 * public registry serves: a small working replacement with the members the app calls. Pulling the list down
 * from its top shows the loading header; released past the header's height it refreshes and tells the
 * listener; onRefreshComplete() closes the header. setRefreshing() shows the refreshing header without
 * telling the listener (the caller is already loading).
 */
package com.handmark.pulltorefresh.comment.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.comment.PullToRefreshBase;

/**
 * The default loading header: an arrow that flips to point up once releasing will refresh, a label, and a
 * spinner in the arrow's place while refreshing. It sits at the header's bottom edge.
 */
public class FlipLoadingLayout extends LoadingLayout {
    private static final String PULL_LABEL = "下拉刷新";
    private static final String RELEASE_LABEL = "松开刷新";
    private static final String REFRESHING_LABEL = "正在刷新…";

    private final TextView arrow;
    private final ProgressBar progress;
    private final TextView label;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation,
                             TypedArray attrs) {
        super(context);
        int padding = dp(12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        arrow = new TextView(context);
        arrow.setText("\u2193");
        arrow.setTextColor(Color.GRAY);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        content.addView(progress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(padding, 0, 0, 0);
        content.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        reset();
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public void pullToRefresh() {
        arrow.setRotation(0);
        label.setText(PULL_LABEL);
    }

    @Override
    public void releaseToRefresh() {
        arrow.setRotation(180);
        label.setText(RELEASE_LABEL);
    }

    @Override
    public void refreshing() {
        arrow.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        label.setText(REFRESHING_LABEL);
    }

    @Override
    public void reset() {
        arrow.setRotation(0);
        arrow.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        label.setText(PULL_LABEL);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
