/*
 * Top bar configuration with an image back button on the left and no action view on the right; the
 * title view comes from TextTitleAction.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.uicore.R;

/**
 * 顶部导航栏左侧返回按钮
 * 
 */
public class ImageBackAction extends TextTitleAction {

	@Override
	public View getActionView(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public View getBackView(View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ImageView iv = null;
		// A new ImageView, sized to wrap its width and fill the bar's height, is made only when
		// none is passed in for reuse.
		if (convertView == null) {
			iv = new ImageView(context);
			// 创建宽高的layout params
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);
		} else {
			iv = (ImageView) convertView;
		}
		iv.setId(R.id.mars__topbar_back_image_view);
		iv.setImageResource(R.drawable.core__title_bar_back_icon);
		// 设置点击的事件
		iv.setOnClickListener(backClickListener);
		// 15 dp of horizontal padding, converted to pixels, enlarges the view's bounds on both
		// sides of the icon.
		int padding = MiscUtils.dipToPx(15);
		iv.setPadding(padding, 0, padding, 0);
		return iv;
	}
}
