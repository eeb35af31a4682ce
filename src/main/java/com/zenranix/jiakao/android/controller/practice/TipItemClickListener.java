/*
 * Opens the topic detail for a tapped tip, reading its id from the row's extras under the row's
 * own title, the key that TipsPageController.buildTips stores it under; the cast expects a boxed
 * long.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.utils.AppHelper;

class TipItemClickListener implements AdapterView.OnItemClickListener {
	final TipsPageController owner;

	TipItemClickListener(TipsPageController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommonListAdapter.ListItem listItem = owner.adapter.getListItem(position);
		AppHelper.openTopicDetail(owner.commonList, (Long) listItem.extras.get(listItem.title));
	}
}
