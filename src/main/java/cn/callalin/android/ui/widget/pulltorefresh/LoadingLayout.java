package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header (pull from start) or footer (pull from end) of a pull-to-refresh view: a label, with a
 * spinner while refreshing. Its content keeps its full height and sits at the edge next to the
 * list, so a layout pulled part of the way shows the part of the content nearest the list.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private static final int PULL = 0;
    private static final int RELEASE = 1;
    private static final int REFRESHING = 2;

    private final boolean start;
    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView labelView;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private int shownLabel = PULL;

    LoadingLayout(Context context, boolean start) {
        super(context);
        this.start = start;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);
        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#999999"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setPadding(padding / 2, 0, 0, 0);
        content.addView(labelView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (start) {
            pullLabel = "下拉刷新";
            releaseLabel = "松开刷新";
            refreshingLabel = "正在刷新…";
        } else {
            pullLabel = "上拉加载更多";
            releaseLabel = "松开加载更多";
            refreshingLabel = "正在加载…";
        }
        reset();
    }

    /** The content's full height: pulled this far, releasing refreshes. */
    int getContentSize() {
        content.measure(widthSpec(getWidth()), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        content.measure(widthSpec(width), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentHeight = content.getMeasuredHeight();
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(contentHeight, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            height = contentHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int childTop = start ? height - content.getMeasuredHeight() : 0;
        content.layout(0, childTop, content.getMeasuredWidth(), childTop + content.getMeasuredHeight());
    }

    private static int widthSpec(int width) {
        return width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    void pullToRefresh() {
        show(PULL);
    }

    void releaseToRefresh() {
        show(RELEASE);
    }

    void refreshing() {
        show(REFRESHING);
    }

    void reset() {
        show(PULL);
    }

    private void show(int label) {
        shownLabel = label;
        progressBar.setVisibility(label == REFRESHING ? View.VISIBLE : View.GONE);
        labelView.setText(label == PULL ? pullLabel : label == RELEASE ? releaseLabel : refreshingLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        show(shownLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        show(shownLabel);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        show(shownLabel);
    }
}
