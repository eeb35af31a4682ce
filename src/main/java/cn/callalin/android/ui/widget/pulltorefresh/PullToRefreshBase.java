package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A refreshable view (see the subclasses) between a header and a footer loading layout, both
 * collapsed until pulled. In mode PULL_FROM_START the view is pulled down from its top, in
 * PULL_FROM_END up from its end; the layout opens by half the finger's travel. Released once it is
 * fully open, the view refreshes and tells its OnRefreshListener (with no listener it just closes
 * again); onRefreshComplete() ends the refresh. Every state change goes to the OnPullEventListener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which way the view can be pulled. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END
    }

    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    /** Told when the view is released after a pull far enough. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of each state change; direction is the way the view is (or was last) pulled. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Told when a scroll of the list comes to rest with its last item showing. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleRes is a style resource for the refreshable view (0 for none).
     */
    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs, defStyleRes);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Makes the view that is refreshed; attrs are the layout's attributes, or null. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs, int defStyleRes);

    /** Whether the refreshable view shows its start, so that a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its end, so that a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** A null mode counts as DISABLED. A refresh going on is left to finish. */
    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
        if (state != State.REFRESHING) {
            setLayoutHeight(headerLayout, 0);
            setLayoutHeight(footerLayout, 0);
        }
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** This widget draws no pull indicator beside the view, so there is nothing to show or hide. */
    public void setShowIndicator(boolean showIndicator) {
    }

    /** When off (the default), the refreshable view takes no touches while refreshing. */
    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    /** When off, the refreshable view doesn't over-scroll (no edge glow past its ends). */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        refreshableView.setOverScrollMode(enabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    /** The labels of the start (header) and/or end (footer) loading layouts. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
        if (includeStart) {
            layouts.add(headerLayout);
        }
        if (includeEnd) {
            layouts.add(footerLayout);
        }
        return new LoadingLayoutProxy(layouts);
    }

    /** Ends the refresh and closes the loading layout. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isRefreshing()) {
            return !scrollingWhileRefreshingEnabled;
        }
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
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
            return isRefreshing() && !scrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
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
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(State.REFRESHING);
                        onRefreshListener.onRefresh(this);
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

    private boolean isReadyForPull() {
        if (mode == Mode.PULL_FROM_START) {
            return isReadyForPullStart();
        }
        return mode == Mode.PULL_FROM_END && isReadyForPullEnd();
    }

    /** A drag starts once the finger has moved past the touch slop the way the mode allows. */
    private void startDragIfPulled(float y) {
        float dy = y - initialY;
        if (mode == Mode.PULL_FROM_START && dy > touchSlop && isReadyForPullStart()) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_START;
            initialY += touchSlop;
        } else if (mode == Mode.PULL_FROM_END && -dy > touchSlop && isReadyForPullEnd()) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_END;
            initialY -= touchSlop;
        }
    }

    private void pullEvent() {
        boolean start = currentMode == Mode.PULL_FROM_START;
        float travel = start ? lastY - initialY : initialY - lastY;
        int distance = Math.max(0, Math.round(travel / FRICTION));
        LoadingLayout layout = start ? headerLayout : footerLayout;
        int size = layout.getContentSize();
        setLayoutHeight(layout, distance);
        if (size > 0 && distance >= size) {
            if (state != State.RELEASE_TO_REFRESH) {
                layout.releaseToRefresh();
                setState(State.RELEASE_TO_REFRESH);
            }
        } else if (state != State.PULL_TO_REFRESH) {
            layout.pullToRefresh();
            setState(State.PULL_TO_REFRESH);
        }
    }

    final void setState(State newState) {
        state = newState;
        if (newState == State.REFRESHING) {
            onRefreshing(currentMode);
        } else if (newState == State.RESET) {
            onReset();
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
    }

    /** Shows the refresh going on at the side that was pulled. */
    protected void onRefreshing(Mode direction) {
        LoadingLayout layout = direction == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        layout.refreshing();
        setLayoutHeight(layout, layout.getContentSize());
    }

    /** Closes both loading layouts. */
    protected void onReset() {
        headerLayout.reset();
        footerLayout.reset();
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
    }

    static void setLayoutHeight(View layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    /** Sets the labels of several loading layouts at once. */
    static class LoadingLayoutProxy implements ILoadingLayout {
        private final List<LoadingLayout> layouts;

        LoadingLayoutProxy(List<LoadingLayout> layouts) {
            this.layouts = layouts;
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }
    }
}
