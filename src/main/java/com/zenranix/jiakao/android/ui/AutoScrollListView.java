package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自己慢慢向上滚动的列表（如 VIP 学员名单）：高度最多显示 showItemLimit 项，每隔一会儿滚过一项，
 * 滚到最后一项时通知监听者（可以追加数据），然后从头开始
 */
public class AutoScrollListView extends ListView {

    public interface AutoScrollListener {
        void onScrollToLastItem();
    }

    static final long SCROLL_INTERVAL = 2000L;

    private AutoScrollListener listener;
    private boolean nestInScrollView;
    private int showItemLimit;
    private int firstMeasureMinHeight;
    private boolean itemClickable = true;
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestInScrollView(boolean nestInScrollView) {
        this.nestInScrollView = nestInScrollView;
    }

    public void setShowItemLimit(int showItemLimit) {
        this.showItemLimit = showItemLimit;
        requestLayout();
    }

    public void setFirstMeasureMinHeight(int firstMeasureMinHeight) {
        this.firstMeasureMinHeight = firstMeasureMinHeight;
        requestLayout();
    }

    public void setOnScrollToTheLastItemListener(AutoScrollListener listener) {
        this.listener = listener;
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    /**
     * 向下滚过一项；已是最后一项时通知监听者并回到第一项
     */
    void scrollToNext() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int last = getLastVisiblePosition();
        if (last >= adapter.getCount() - 1) {
            if (listener != null) {
                listener.onScrollToLastItem();
            }
            setSelection(0);
        } else {
            smoothScrollToPosition(last + 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!scrolling) {
            scrolling = true;
            postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        scrolling = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !itemClickable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return itemClickable && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!nestInScrollView) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 放在 ScrollView 里时高度按前 showItemLimit 项算，不小于 firstMeasureMinHeight
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = 0;
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int limit = showItemLimit > 0 ? Math.min(showItemLimit, count) : count;
        for (int i = 0; i < limit; i++) {
            View item = adapter.getView(i, null, this);
            item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + getDividerHeight();
        }
        height = Math.max(height, firstMeasureMinHeight);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
