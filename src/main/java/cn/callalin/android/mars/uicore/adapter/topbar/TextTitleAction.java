/*
 * Base top bar adapter whose title is a plain TextView; the back and action views are null here,
 * and subclasses override them. It also holds the back and action click listeners that subclasses
 * wire into their views.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarAdapter;

/**
 * 标题是文字的时候。
 * 
 */
public class TextTitleAction extends TopBarAdapter {
	/**
	 * Read each time getTitleView runs; setTitleText does not trigger a redraw by itself.
	 */
	protected String title = "";
	protected OnClickListener backClickListener = null;
	protected OnClickListener actionClickListener = null;

	@Override
	public View getActionView(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public View getBackView(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public View getTitleView(View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		TextView tv = null;
		if (convertView == null) {
			tv = new TextView(context);
			// The new view is assigned back to convertView so the same object is returned in both
			// branches.
			convertView = tv;
		} else {
			tv = (TextView) convertView;
		}
		tv.setText(title);
		// getDimension returns pixels, hence the pixel unit.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
				.getDimension(R.dimen.core__title_bar_text_size));
		tv.setTextColor(context.getResources().getColor(
				R.color.core__title_bar_text_color));
		// 返回数据
		return convertView;
	}

	/**
	 * Lets code trigger the action listener without a touch; nothing happens if no listener is
	 * set.
	 */
	public void performActionClick(View actionView) {
		if (actionClickListener != null) {
			actionClickListener.onClick(actionView);
		}
	}

	// 为返回按钮设置点击事件
	public void setBackClickListener(OnClickListener backClickListener) {
		this.backClickListener = backClickListener;
	}

	// 为action按钮设置点击事件
	public void setActionClickListener(OnClickListener actionClickListener) {
		this.actionClickListener = actionClickListener;
	}

	public void setTitleText(String title) {
		this.title = title;
	}
}
