/*
 * Shows a horizontally scrolling row of title views, one per page of a bound ViewPager, and keeps
 * it in step with the pager. setViewPager registers the indicator as the pager's page-change
 * listener and builds the titles. A page selection, from a swipe or from a title click routed
 * through TitleClickListener, reaches setCurrentItem, which recolors the titles, animates the
 * chosen one larger and the previous one back, and posts an IconScroller to center it. Titles come
 * from a '|'-separated styled attribute or from setTitles, and must be set before the title views
 * are built.
 */
package com.zenranix.jiakao.android.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.PageIndicator;

import com.zenranix.jiakao.android.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimationTitleIndicator extends HorizontalScrollView
		implements PageIndicator {

	private cn.callalin.android.wuhan.widget.viewpagerindicator.IndicatorLayout mTitlesLayout;
	ViewPager mViewPager;
	/**
	 * The pager holds only this indicator as its listener, so an outside listener registered here
	 * gets every callback forwarded to it.
	 */
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Pending scroll task: IconScroller clears it after it runs, and attach and detach re-post or
	 * cancel it while it is still set.
	 */
	Runnable mTitleSelector;
	private final OnClickListener mTitleClickListener = new TitleClickListener(
			this);
	/**
	 * Index of the highlighted title; notifyDataSetChanged clamps it to the last page when the
	 * adapter has fewer pages.
	 */
	private int mSelectedIndex;

	/**
	 * Animation endpoints: the selected title goes from scale 1.0 to 1.1 with alpha held at 1.0,
	 * and smaller() plays the same values in reverse.
	 */
	private float alphaFrom = 1.0f;
	private float alphaTo = 1.0f;
	private float scaleFrom = 1.0f;
	private float scaleTo = 1.1f;
	private String[] titles;

	public AnimationTitleIndicator(Context context) {
		super(context);
		init(context, null, 0);
	}

	public AnimationTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public AnimationTitleIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Builds the container that holds the title views and reads the titles attribute; the
	 * TypedArray must be recycled once it has been read.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		setHorizontalScrollBarEnabled(false);
		mTitlesLayout = new cn.callalin.android.wuhan.widget.viewpagerindicator.IndicatorLayout(context,
				R.attr.atiAnimationTitleIndicatorStyle);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addView(mTitlesLayout, layoutParams);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AnimationTitleIndicator, defStyle, 0);
		// Titles are given as one string separated by '|'
		String titlesStr = a.getString(0);
		if(!TextUtils.isEmpty(titlesStr)) {
			// split takes a regex, so the bar is escaped; "A|B|C" gives three titles. An empty or
			// missing attribute leaves titles unchanged.
			titles = titlesStr.split("\\|");
		}
		a.recycle();
	}

	/**
	 * Cancels any scroll still queued and posts a new one, so only the latest selection is
	 * centered; the task runs later from the message queue, not inside this call.
	 */
	private void animateToIcon(int position) {
		final View iconView = mTitlesLayout.getChildAt(position);
		if (mTitleSelector != null) {
			removeCallbacks(mTitleSelector);
		}
		mTitleSelector = new IconScroller(this, iconView);
		post(mTitleSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A scroll that was removed on detach is posted again on reattach.
		if (mTitleSelector != null) {
			post(mTitleSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTitleSelector != null) {
			removeCallbacks(mTitleSelector);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The titles are restyled before the outside listener hears of the change.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing; a different pager first has the old pager's
		// listener cleared.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}

		PagerAdapter adapter = view.getAdapter();
		// The adapter is required because its page count sizes the title row.
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Drops all title views and builds one TitleView per adapter page, each tagged 1, given
	 * titles[i] and its page index; titles needs at least as many entries as the adapter has
	 * pages.
	 */
	public void notifyDataSetChanged() {
		mTitlesLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TitleView tv = new TitleView(getContext());
			tv.setTag(1);
			tv.setText(titles[i]);
			tv.mIndex = i;
			tv.setOnClickListener(mTitleClickListener);
			mTitlesLayout.addView(tv, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					Gravity.CENTER));
		}
		// Index 4 with 3 pages becomes 2; with 0 pages the index is left as it is.
		if (count > 0 && mSelectedIndex >= count) {
			mSelectedIndex = count - 1;
		}
		setCurrentItem(mSelectedIndex);
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// The previous view is read before mSelectedIndex is overwritten so that it can be shrunk
		// below.
		View lastSelectedItem = mTitlesLayout.getChildAt(mSelectedIndex);
		mSelectedIndex = item;
		View currentSelectedItem = mTitlesLayout.getChildAt(mSelectedIndex);

		mViewPager.setCurrentItem(item);

		final int tabCount = mTitlesLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = mTitlesLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			TitleView tv = (TitleView) child;
			if (isSelected) {
				tv.setTextColor(Color.parseColor("#787878"));
				animateToIcon(item);
				bigger(currentSelectedItem);
				// Reselecting the same title only enlarges it again; a different previous title is
				// shrunk and retagged 3.
				if (lastSelectedItem != currentSelectedItem) {
					smaller(lastSelectedItem);
					lastSelectedItem.setTag(3);
				}
			} else {
				tv.setTextColor(Color.parseColor("#CCCCCC"));
				Integer tag = (Integer) child.getTag();
				// A title tagged 1 or 2 is shrunk once and retagged 3, so later passes leave it
				// alone.
				if (tag == 1 || tag == 2) {
					smaller(child);
					child.setTag(3);
				}
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Takes effect on the next notifyDataSetChanged or setViewPager.
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	/**
	 * Carries its page index for TitleClickListener and takes its look from the indicator's style
	 * attribute.
	 */
	class TitleView extends TextView {
		private int mIndex;

		public TitleView(Context context) {
			super(context, null, R.attr.atiAnimationTitleIndicatorStyle);
		}

		public int getIndex() {
			return mIndex;
		}
	}

	/**
	 * Marks the view selected and runs alpha and scale animators together for 200 ms, from the
	 * From values to the To values; a null view is ignored.
	 */
	private void bigger(View view) {
		if (view != null) {
			view.setSelected(true);
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view,
					"alpha", alphaFrom, alphaTo).setDuration(200);
			ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(view,
					"scaleX", scaleFrom, scaleTo).setDuration(200);
			ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(view,
					"scaleY", scaleFrom, scaleTo).setDuration(200);
			animatorSet.playTogether(objectAnimatorAlpha, objectAnimatorScaleX,
					objectAnimatorScaleY);
			animatorSet.start();
		}
	}

	/**
	 * Reverse of bigger: clears the selected state and animates scale 1.1 back to 1.0.
	 */
	private void smaller(View view) {
		if (view != null) {
			view.setSelected(false);
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view,
					"alpha", alphaTo, alphaFrom).setDuration(200);
			ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(view,
					"scaleX", scaleTo, scaleFrom).setDuration(200);
			ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(view,
					"scaleY", scaleTo, scaleFrom).setDuration(200);
			animatorSet.playTogether(objectAnimatorAlpha, objectAnimatorScaleX,
					objectAnimatorScaleY);
			animatorSet.start();
		}
	}
}
