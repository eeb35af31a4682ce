package com.zenranix.jiakao.android.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the main screen's content. Pulled down while its content is at the top, the content slides
 * down and shows the behind view above it (the subject switcher); let go past half of the behind
 * view's height it opens fully, otherwise it slides back.
 */
public class PullRefreshLayout extends FrameLayout {

    /**
     * Told the content's offset (in px) as it moves, the way a scroll position counts it: 0 at rest,
     * negative while pulled down (-behind view height when the behind view is fully open).
     */
    public interface PullOffsetCallback {
        void onPullOffset(int pullUpDistance);
    }

    /**
     * Told when the behind view has opened fully or closed.
     */
    public interface PullVisibilityCallback {
        void onShow();

        void onHide();
    }

    private static final int ANIMATION_MS = 300;

    private PullOffsetCallback offsetCallback;
    private PullVisibilityCallback visibilityCallback;
    private boolean behindViewEnabled = true;
    private int behindViewHeight;
    private int offset;
    private boolean behindShown;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(PullOffsetCallback callback) {
        this.offsetCallback = callback;
    }

    public void setBehindViewPullListener(PullVisibilityCallback callback) {
        this.visibilityCallback = callback;
    }

    public boolean isBehindViewEnabled() {
        return behindViewEnabled;
    }

    public void setBehindViewEnabled(boolean enabled) {
        this.behindViewEnabled = enabled;
    }

    public int getBehindViewHeight() {
        return behindViewHeight;
    }

    public void setBehindViewHeight(int height) {
        this.behindViewHeight = height;
    }

    /**
     * Opens the behind view fully.
     */
    public void showBehindView() {
        animateToOffset(behindViewHeight);
    }

    /**
     * Closes the behind view at once.
     */
    public void resetPosition() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    public void animateToOffset(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        offset = Math.max(0, Math.min(value, behindViewHeight));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (offsetCallback != null) {
            offsetCallback.onPullOffset(-offset);
        }
        if (!behindShown && behindViewHeight > 0 && offset == behindViewHeight) {
            behindShown = true;
            if (visibilityCallback != null) {
                visibilityCallback.onShow();
            }
        } else if (behindShown && offset == 0) {
            behindShown = false;
            if (visibilityCallback != null) {
                visibilityCallback.onHide();
            }
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                return false;
            }
        }
        return true;
    }

    private static boolean canScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!behindViewEnabled || behindViewHeight <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Pulling down at the top, or pushing back up while the behind view shows
                if ((dy > touchSlop && contentAtTop()) || (offset > 0 && Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(offset + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                animateToOffset(offset > behindViewHeight / 2 ? behindViewHeight : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
