package com.zenranix.jiakao.android.core.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * 主内容铺满，右侧面板从右边滑入并盖住主内容的右边部分（左边留出 LEFT_OFFSET_DP 宽，主内容仍可点）。
 * 打开时立即回调 onSlideOpen；在面板上向右拖过面板宽度的三分之一后松手，面板滑出，滑完回调 onSlideClosed，
 * 拖得不够则弹回。
 */
public class RightSlidingView extends FrameLayout {

    public interface OnSlideListener {
        void onSlideOpen();

        void onSlideClosed();
    }

    private static final int LEFT_OFFSET_DP = 90;
    private static final long ANIM_DURATION = 250L;

    private View mainContentView;
    private View rightSlidingView;
    private OnSlideListener listener;
    private boolean opened;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public RightSlidingView(Context context) {
        this(context, null);
    }

    public RightSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMainContentView(View view) {
        mainContentView = view;
    }

    public void setRightSlidingView(View view) {
        rightSlidingView = view;
    }

    public void setRightSlidingListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /**
     * 放入主内容和右侧面板；面板先藏起来，open 时再滑入
     */
    public void initLayout() {
        removeAllViews();
        if (mainContentView != null) {
            addView(mainContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (rightSlidingView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = MiscUtils.dipToPx(LEFT_OFFSET_DP);
            addView(rightSlidingView, params);
            rightSlidingView.setVisibility(View.INVISIBLE);
        }
        opened = false;
    }

    /**
     * 已经打开时面板留在原处（内容由调用方刷新）
     */
    public void open() {
        if (rightSlidingView == null) {
            return;
        }
        boolean wasOpened = opened;
        opened = true;
        rightSlidingView.setVisibility(View.VISIBLE);
        float from = wasOpened ? rightSlidingView.getTranslationX() : panelWidth();
        animatePanel(from, 0f, null);
        if (!wasOpened && listener != null) {
            listener.onSlideOpen();
        }
    }

    private void close() {
        if (rightSlidingView == null || !opened) {
            return;
        }
        opened = false;
        animatePanel(rightSlidingView.getTranslationX(), panelWidth(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!opened) {
                    rightSlidingView.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onSlideClosed();
                    }
                }
            }
        });
    }

    private float panelWidth() {
        int width = rightSlidingView.getWidth();
        if (width <= 0) {
            width = getWidth() - MiscUtils.dipToPx(LEFT_OFFSET_DP);
        }
        return Math.max(width, 0);
    }

    private void animatePanel(float from, float to, AnimatorListenerAdapter endListener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rightSlidingView, "translationX", from, to);
        animator.setDuration(ANIM_DURATION);
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }

    private boolean isOnPanel(MotionEvent event) {
        return rightSlidingView != null && event.getX() >= rightSlidingView.getLeft() + rightSlidingView.getTranslationX();
    }

    /**
     * 面板打开时，在面板上水平向右的拖动交给自己处理，其余的触摸照常传给子视图
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!opened) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (isOnPanel(event) && dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dx = Math.max(0f, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                rightSlidingView.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dx > panelWidth() / 3) {
                    close();
                } else {
                    open();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
