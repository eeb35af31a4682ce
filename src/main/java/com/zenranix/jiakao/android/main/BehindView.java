/*
 * A FrameLayout that tracks one child with id only_child and the mask view inside that child. Each
 * layout shifts the child up by half its height, stores its height when it is visible, sizes the
 * mask to that height and reports it to the size listener. setOffset scrolls the content by half
 * the given offset and turns that scroll into a ratio against the shifted top. It passes the ratio
 * to the transform listener and fades the mask by it. The child reference is bound on add or
 * attach and cleared on any remove or detach.
 */
package com.zenranix.jiakao.android.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.R;
import com.nineoldandroids.view.ViewHelper;

public class BehindView extends FrameLayout {

    /**
     * Bound only while null and only to a view with id only_child. Any remove or detach clears it,
     * whichever view is removed, and it is bound again on the next add or attach of a view with
     * that id.
     */
    private View onlyChild;
    /**
     * After layout this holds minus half the child's height, e.g. -100 for a height of 200.
     */
    private int top;
    private int behindHeight;
    private View mask;
    private OnTransformerListener transformerListener;
    private OnSizeChangedListener sizeChangedListener;
    /**
     * Offsets are divided by this before scrolling, so the content moves half as far as the
     * offset.
     */
    private final int pageCount = 2;

    public BehindView(Context context) {
        super(context);
    }

    public BehindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BehindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        bindOnlyChild(child);
        super.addView(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        bindOnlyChild(child);
        return super.addViewInLayout(child, index, params);
    }

    private void bindOnlyChild(View child) {
        // Only the first matching view is taken while none is bound; later views with the same id
        // are ignored.
        if (child != null && onlyChild == null && child.getId() == R.id.only_child) {
            onlyChild = child;
            mask = onlyChild.findViewById(R.id.behind_view_mask);
        }
    }

    @Override
    protected void attachViewToParent(View view, int i, ViewGroup.LayoutParams layoutParams) {
        bindOnlyChild(view);
        super.attachViewToParent(view, i, layoutParams);
    }

    @Override
    protected void onLayout(boolean b, int left, int t, int right, int bottom) {
        super.onLayout(b, left, t, right, bottom);
        if (onlyChild != null) {

            View only = onlyChild;
            // The child is shifted up by half its height, e.g. height 200 gives top -100
            // and bottom 100.
            top = -(only.getBottom() - only.getTop()) / 2;
            int onlyChildBottom = top + only.getBottom() - only.getTop();
            only.layout(only.getLeft(), top, only.getRight(), onlyChildBottom);
            // An invisible child gives 0, so setOffset then clamps every negative offset to 0 and
            // the size listener is not called.
            behindHeight = only.getVisibility() == VISIBLE ? onlyChildBottom - top : 0;
            mask.getLayoutParams().height = behindHeight;
            // Called on every layout pass with a nonzero height, not only when the height changes.
            if (behindHeight != 0 && sizeChangedListener != null) {
                sizeChangedListener.onSizeChanged(behindHeight);
            }
        }
    }

    public void setOffset(int offset) {
        //偏移处理
        offset = offset < -behindHeight ? -behindHeight : offset;
        scrollTo(0, offset / pageCount);
        // offset / pageCount uses integer division before the float step. With top -100, an offset
        // of -200 gives -100 / -100 = 1.0, -101 gives 0.5, 0 gives 0 and 100 gives -0.5. Before
        // the first layout top is 0 and the ratio stays 0.
        float ratio = top == 0 ? 0 : offset / pageCount * 1.0f / top;
        if (transformerListener != null) {
            transformerListener.onTransform(ratio);
        }
        // The mask is fully opaque at ratio 0 and fully transparent at ratio 1.
        ViewHelper.setAlpha(mask, 1 - ratio);
    }

    public int getBehindViewHeight() {
        LogUtils.e("Sevn", "onlyChildHeight = " + behindHeight);
        return behindHeight;
    }

    @Override
    public void removeAllViews() {
        clearOnlyChild();
        super.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        clearOnlyChild();
        super.removeAllViewsInLayout();
    }

    @Override
    public void removeView(View view) {
        clearOnlyChild();
        super.removeView(view);
    }

    @Override
    protected void detachAllViewsFromParent() {
        clearOnlyChild();
        super.detachAllViewsFromParent();
    }

    @Override
    protected void detachViewFromParent(View view) {
        clearOnlyChild();
        super.detachViewFromParent(view);
    }

    private void clearOnlyChild() {
        if (onlyChild != null) {
            onlyChild = null;
        }
    }

    public void setOnTransformerListener(OnTransformerListener transformerListener) {
        this.transformerListener = transformerListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int height);
    }

    public interface OnTransformerListener {
        void onTransform(float trans);
    }
}
