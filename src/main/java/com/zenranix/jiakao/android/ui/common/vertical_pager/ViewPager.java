package com.zenranix.jiakao.android.ui.common.vertical_pager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 竖直方向翻页的 ViewPager：上下拖动换页，每页与容器同高，只保留当前页和上下相邻的页。
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_FLING_VELOCITY = 400; // dp/s
    private static final Comparator<ItemInfo> COMPARATOR = new ItemPositionComparator();

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final Scroller scroller;
    private final Runnable endScrollRunnable = new EndScrollRunnable(this);
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int scrollState = SCROLL_STATE_IDLE;
    private int restoredCurrentItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;

    private boolean isBeingDragged;
    private float lastMotionY;
    private float initialMotionY;
    private float initialMotionX;
    private VelocityTracker velocityTracker;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (ItemInfo item : items) {
                this.adapter.destroyItem(this, item.position, item.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            if (restoredCurrentItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                currentItem = restoredCurrentItem;
                restoredCurrentItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            }
            populate();
            requestLayout();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        int destY = item * getPageHeight();
        if (smoothScroll && getHeight() > 0) {
            smoothScrollTo(destY);
        } else {
            completeScroll();
            scrollTo(0, destY);
            if (scrollState == SCROLL_STATE_SETTLING) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    final void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (listener != null) {
            listener.onPageScrollStateChanged(newState);
        }
    }

    /**
     * 实例化当前页和上下相邻的页，销毁其余的页
     */
    final void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(count - 1, currentItem + 1);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo item = items.get(i);
            if (item.position < first || item.position > last) {
                items.remove(i);
                adapter.destroyItem(this, item.position, item.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo item = new ItemInfo();
                item.position = position;
                item.object = adapter.instantiateItem(this, position);
                items.add(item);
            }
        }
        Collections.sort(items, COMPARATOR);
        ItemInfo current = infoForPosition(currentItem);
        adapter.setPrimaryItem(this, currentItem, current != null ? current.object : null);
        adapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo item = adapter != null ? infoForChild(child) : null;
            if (item == null || child.getVisibility() == GONE) {
                continue;
            }
            int top = getPaddingTop() + item.position * pageHeight;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            completeScroll();
            scrollTo(0, currentItem * getPageHeight());
            if (scrollState == SCROLL_STATE_SETTLING) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int pageHeight = getPageHeight();
        if (listener != null && pageHeight > 0) {
            int position = t / pageHeight;
            int offsetPixels = t - position * pageHeight;
            listener.onPageScrolled(position, (float) offsetPixels / pageHeight, offsetPixels);
        }
    }

    private void smoothScrollTo(int destY) {
        int dy = destY - getScrollY();
        if (dy == 0) {
            completeScroll();
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int pageHeight = Math.max(1, getPageHeight());
        int duration = Math.min(MAX_SETTLE_DURATION, (int) (Math.abs(dy) * 1.0f / pageHeight * MAX_SETTLE_DURATION) + 100);
        scroller.startScroll(0, getScrollY(), 0, dy, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                post(endScrollRunnable);
            }
        }
    }

    private void completeScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            scrollTo(0, scroller.getFinalY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialMotionX = ev.getX();
            initialMotionY = lastMotionY = ev.getY();
            isBeingDragged = scrollState == SCROLL_STATE_SETTLING;
            if (isBeingDragged) {
                completeScroll();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
        } else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
            float dy = Math.abs(ev.getY() - initialMotionY);
            float dx = Math.abs(ev.getX() - initialMotionX);
            if (dy > touchSlop && dy > dx) {
                isBeingDragged = true;
                lastMotionY = ev.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
        }
        trackVelocity(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                completeScroll();
                initialMotionX = ev.getX();
                initialMotionY = lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
                    isBeingDragged = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (isBeingDragged) {
                    float y = ev.getY();
                    int maxY = (adapter.getCount() - 1) * getPageHeight();
                    int newY = (int) Math.max(0, Math.min(maxY, getScrollY() + lastMotionY - y));
                    lastMotionY = y;
                    scrollTo(0, newY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    int pageHeight = Math.max(1, getPageHeight());
                    int target = getScrollY() / pageHeight;
                    float offset = (float) (getScrollY() - target * pageHeight) / pageHeight;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        target = velocity > 0 ? target : target + 1;
                    } else if (offset > 0.5f) {
                        target++;
                    }
                    isBeingDragged = false;
                    recycleVelocityTracker();
                    setCurrentItem(target, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    recycleVelocityTracker();
                    setCurrentItem(currentItem, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(endScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = currentItem;
        if (adapter != null) {
            state.adapterState = adapter.saveState();
        }
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (adapter != null) {
            adapter.restoreState(saved.adapterState, saved.loader);
            setCurrentItem(saved.position, false);
        } else {
            restoredCurrentItem = saved.position;
            restoredAdapterState = saved.adapterState;
            restoredClassLoader = saved.loader;
        }
    }

    /**
     * 保存当前页号和适配器的状态
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
