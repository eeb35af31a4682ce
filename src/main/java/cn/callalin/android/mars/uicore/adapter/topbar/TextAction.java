/*
 * Top bar with the image back button on the left and a clickable text item on the right. The
 * item's text, enabled state, size and colour are read from fields each time getActionView builds
 * or reuses the TextView. setActionEnabled asks for a redraw so the change shows, while setText
 * takes effect only on the next rebuild.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.uicore.R;

/**
 * 顶部导航栏右侧文本菜单项
 * 
 */
public class TextAction extends ImageBackAction {
	// 文字
	private String text;
	// 是否可以点击的开关
	private boolean enabled = true;// 默认可以点击
	// 文字大小
	private int textSize = 15;
	// 文字颜色的资源id
	private int textColorRes = R.color.mars__top_bar_action_btn_text_color;

	@Override
	public View getActionView(View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		TextView tv = null;
		if (convertView == null) {
			tv = new TextView(context);
			// 创建宽高的layout params
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			tv.setLayoutParams(params);
			// 设置文字位于水平垂直居中
			tv.setGravity(Gravity.CENTER);
		} else {
			tv = (TextView) convertView;
		}
		// 设置id
		tv.setId(R.id.mars__topbar_action_text_view);
		tv.setText(text);
		// The size is in dp; it is applied as raw pixels after MiscUtils.dipToPx, so the system
		// font scale does not change it.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.dipToPx(textSize));
		// A colour state list lets the resource give different colours for states such as
		// disabled.
		tv.setTextColor(context.getResources().getColorStateList(textColorRes));
		// 设置是否可以点击
		if (enabled) {
			tv.setEnabled(true);
		} else {
			tv.setEnabled(false);
		}
		// The action listener from TextTitleAction is read here, so it must be set before the bar
		// renders.
		tv.setOnClickListener(actionClickListener);
		return tv;
	}

	/**
	 * 设置文字
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置是否可以点击
	 * @param enabled
	 */
	public void setActionEnabled(boolean enabled) {
		this.enabled = enabled;
		// 通知数据发生改变
		notifyDataSetChanged();
	}
}
