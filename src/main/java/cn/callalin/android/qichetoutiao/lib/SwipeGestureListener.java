/*
 * Turns fling gestures into left and right swipe callbacks and, optionally, an action for fast
 * vertical flings. bind or bindWithFlingAction must run first: they set the thresholds, the
 * excluded view classes and a weak reference to the activity's decor view, then install a
 * GestureDetector that the activity feeds from dispatchTouchEvent. onFling drops a horizontal
 * swipe when it ends over a view whose exact class is excluded, searching the whole view tree.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.MiscUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Swipe手势处理帮助类
 *
 */
public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Set to -1 by bind, which turns the vertical fling check off.
     */
    private int maxFlingVelocity;
    private int touchSlop;
    /**
     * Null unless bindWithFlingAction supplied one.
     */
    private Runnable flingAction;

    // 需要排除手势操作的布局页引用
    private WeakReference<ViewGroup> rootView;

    // 需要排除手势操作的布局页类引用
    private List<Class> excludedClasses;

    /**
     * 判断指定View内是否被触屏点击
     *
     * @param view
     * @param event
     * @return
     */
    private boolean isTouchInExcludedView(View view, MotionEvent event) {
        // Depth-first search: the result is true if this view or any descendant both contains the
        // point and has an excluded class.
        boolean isTouchInThisView = isTouchInside(view, event);
        boolean isTouchInExcludedView = isTouchInThisView && isExcludedClass(view.getClass());

        // 当前视图被点中
        if (isTouchInExcludedView) {
            return true;
        }

        // 判断子视图
        if ((!isTouchInExcludedView) && (view instanceof ViewGroup)) {
            int childrenCount = ((ViewGroup) view).getChildCount();
            if (childrenCount > 0) {
                for (int i = 0; i < childrenCount; i ++) {
                    // The recursive call sits left of the ||, so every child is visited even after
                    // a match.
                    isTouchInExcludedView = isTouchInExcludedView(((ViewGroup) view).getChildAt(i), event) || isTouchInExcludedView;
                }
            }
        }

        return isTouchInExcludedView;
    }

    /**
     * Classes are compared by name, so only the exact class matches; a subclass of a listed class
     * is not excluded.
     */
    private boolean isExcludedClass(Class clazz) {
        boolean result = false;
        for (Class excludedClass : excludedClasses) {
            if (excludedClass.getName().equals(clazz.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 判断触屏点是否在View内
     *
     * @param view
     * @param event
     * @return
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The point is compared against the view's on-screen bounds; a point exactly on an edge
        // counts as inside.
        if (event.getX() < x ||
                event.getX() > (x + view.getWidth()) ||
                event.getY() < y ||
                event.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * Example: a horizontal travel beyond touchSlop with velocityX -3000 and velocityY 1000 passes
     * all three tests (3000 > 2500 and > 1000), and the negative X velocity calls onSwipeLeft.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Fling距离差
        float distanceDiff = Math.abs(e1.getX() - e2.getX());

        // 滑动距离可视为Swipe处理
        if (distanceDiff > touchSlop
                && Math.abs(velocityX) > Math.abs(velocityY) * 2.5f
                && Math.abs(velocityX) > 1000) {
            // 若手指触屏点包括了特定视图页的区域，则不处理任何Swipe手势事件
            ViewGroup rootView = this.rootView.get();
            // A swipe is taken when there is no root view, no exclusion list, or the end point
            // lies outside every excluded view; otherwise false is returned and the vertical check
            // below is skipped.
            if (rootView == null || MiscUtils.isEmptyCollection(excludedClasses) || (! isTouchInExcludedView(rootView, e2))) {
                // Negative X velocity means the finger moved left.
                if (velocityX < 0) onSwipeLeft();
                else onSwipeRight();
            } else {
                return false;
            }

            return true;
        }

        // 最大Fling处理
        if (maxFlingVelocity > 0) {
            // Example: with a maximum of 8000, flingAction runs only for |velocityY| of at least
            // 7900 with a smaller |velocityX|; the event then still falls through to the
            // superclass.
            if (Math.abs(velocityY) >= maxFlingVelocity - 100
                    && Math.abs(velocityX) < Math.abs(velocityY)
                    && flingAction != null) {
                flingAction.run();
            }
        }

        // SimpleOnGestureListener returns false here, so a fling that was not taken as a swipe
        // reports unhandled.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * 为页面绑定手势处理模块
     *
     * @param activity                  页面
     * @param swipeGestureListener      手势回调
     * @param excludedClasses           指定需排除手势监听的View
     */
    public static void bind(BaseTitleActivity activity, SwipeGestureListener swipeGestureListener, List<Class> excludedClasses) {
        // A null listener is ignored; otherwise the activity's detector is replaced, so only the
        // last bound listener receives gestures.
        if (swipeGestureListener != null) {
            swipeGestureListener.flingAction = null;
            swipeGestureListener.maxFlingVelocity = -1;
            swipeGestureListener.excludedClasses = excludedClasses;
            swipeGestureListener.rootView = new WeakReference<>((ViewGroup) activity.getWindow().getDecorView());
            swipeGestureListener.touchSlop = ViewConfiguration.get(activity.getApplication()).getScaledTouchSlop();
            activity.gestureDetector = new GestureDetector(activity, swipeGestureListener);
        }
    }

    /**
     * 为页面绑定手势处理模块
     *
     * @param activity                页面
     * @param swipeGestureListener    手势回调
     * @param excludedClasses         指定需排除手势监听的View
     * @param flingAction             纵向快速滑动事件响应
     */
    public static void bindWithFlingAction(BaseTitleActivity activity, SwipeGestureListener swipeGestureListener, List<Class> excludedClasses, Runnable flingAction) {
        // Like bind, but it also enables the vertical fling action using the system's scaled
        // maximum fling velocity.
        if (swipeGestureListener != null) {
            swipeGestureListener.excludedClasses = excludedClasses;
            swipeGestureListener.flingAction = flingAction;
            swipeGestureListener.maxFlingVelocity = ViewConfiguration.get(activity.getApplication()).getScaledMaximumFlingVelocity();
            swipeGestureListener.rootView = new WeakReference<>((ViewGroup) activity.getWindow().getDecorView());
            swipeGestureListener.touchSlop = ViewConfiguration.get(activity.getApplication()).getScaledTouchSlop();
            activity.gestureDetector = new GestureDetector(activity, swipeGestureListener);
        }
    }

    /**
     * 屏幕向左滑动
     */
    public abstract void onSwipeLeft();

    /**
     * 屏幕向右滑动
     */
    public abstract void onSwipeRight();
}
