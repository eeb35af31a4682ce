/*
 * Fills each rule row's text view with the item's title; the icon view is looked up but not
 * changed.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.BindingAdapter;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;

class RuleViewBinder implements BindingAdapter.ItemBinder<CommonListAdapter.ListItem> {
	final RulePageController owner;

	RuleViewBinder(RulePageController owner) {
		this.owner = owner;
	}

	@Override
	public void bindView(View view, CommonListAdapter.ListItem item, int position) {
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		TextView textView = (TextView) view.findViewById(R.id.text);
		// Only the title is bound, so subTitle and the other item fields never show in this row.
		textView.setText(item.title);
	}
}
