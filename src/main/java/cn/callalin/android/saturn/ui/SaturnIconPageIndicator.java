package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of icons under a pager, one per page, the current one selected.
 */
public class SaturnIconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * A pager adapter that says how many icons its pages need.
     */
    public abstract static class PageIndicatorAdapter extends PagerAdapter {
        public abstract int getIconCount();
    }

    private ViewPager viewPager;
    private PageIndicatorAdapter adapter;
    private ViewPager.OnPageChangeListener listener;
    private int iconResId;
    private boolean autoHide;
    private int leftMargin;

    public SaturnIconPageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public SaturnIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Hides the row when there is no more than one page.
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * The space before each icon but the first, in pixels.
     */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * Sets the adapter on the pager and follows its pages; the listener is told of page changes too.
     */
    public void initPageIndicator(ViewPager viewPager, PageIndicatorAdapter adapter, ViewPager.OnPageChangeListener listener) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        this.listener = listener;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getIconCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconResId);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = leftMargin;
            }
            addView(icon, params);
        }
        setVisibility(autoHide && count <= 1 ? GONE : VISIBLE);
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
