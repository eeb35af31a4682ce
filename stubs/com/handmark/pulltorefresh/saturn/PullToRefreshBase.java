/*
 * Stand-in for the copy of Chris Banes' Android-PullToRefresh that the app carries as com.handmark.pulltorefresh.saturn, which no
 * public registry serves: a small working replacement with the members the app calls. Pulling the list down
 * from its top shows the loading header; released past the header's height it refreshes and tells the
 * listener; onRefreshComplete() closes the header. setRefreshing() shows the refreshing header without
 * telling the listener (the caller is already loading).
 */
package com.handmark.pulltorefresh.saturn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.saturn.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.saturn.internal.LoadingLayout;

/**
 * A vertical layout of the loading header (collapsed until pulled) above the refreshable view (see
 * PullToRefreshListView). The pull moves the header by half the finger's travel.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Whether the view can be pulled: not at all, or down from its start. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START
    }

    /** The loading header's look; this stand-in has one. */
    public enum AnimationStyle {
        FLIP
    }

    public enum Orientation {
        VERTICAL
    }

    /** Told when the list is released after a pull far enough. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final int touchSlop;
    private Mode mode;
    private State state = State.RESET;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[0]);
        headerLayout = createLoadingLayout(context, this.mode, a);
        a.recycle();
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Makes the view that is refreshed; attrs are the layout's attributes, or null. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its start, so that a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Makes the loading header. */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new FlipLoadingLayout(context, mode, Orientation.VERTICAL, attrs);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame around the refreshable view, where an empty view goes. */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
        if (state != State.REFRESHING) {
            setHeaderHeight(0);
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** This stand-in draws no pull indicator, so there is nothing to show or hide. */
    public void setShowIndicator(boolean showIndicator) {
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Shows the refreshing header (when pulling is enabled); the listener is not told. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setState(State.REFRESHING);
        }
    }

    /** Ends the refresh and closes the header. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (!beingDragged && dy > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                    initialY += touchSlop;
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isReadyForPullStart()) {
                    return false;
                }
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int distance = Math.max(0, Math.round((lastY - initialY) / FRICTION));
        int headerSize = headerLayout.getContentSize();
        setHeaderHeight(distance);
        headerLayout.onPull(headerSize == 0 ? 0 : distance / (float) headerSize);
        if (distance >= headerSize && headerSize > 0) {
            if (state != State.RELEASE_TO_REFRESH) {
                state = State.RELEASE_TO_REFRESH;
                headerLayout.releaseToRefresh();
            }
        } else if (state != State.PULL_TO_REFRESH) {
            state = State.PULL_TO_REFRESH;
            headerLayout.pullToRefresh();
        }
    }

    private void setState(State newState) {
        state = newState;
        if (newState == State.REFRESHING) {
            headerLayout.refreshing();
            setHeaderHeight(mode == Mode.PULL_FROM_START ? headerLayout.getContentSize() : 0);
        } else if (newState == State.RESET) {
            headerLayout.reset();
            setHeaderHeight(0);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            headerLayout.setLayoutParams(params);
        }
    }
}
