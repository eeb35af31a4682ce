package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.MyWebView;

class RuleItemClickListener implements AdapterView.OnItemClickListener {
	final RulePageController owner;

	RuleItemClickListener(RulePageController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(owner.commonList, MyWebView.class);
		intent.putExtra("__intent_show_title__", false);
		intent.putExtra("__intent_title__", owner.dataList.get(position).title);
		intent.putExtra("__intent_url__", "file:///android_asset/" + owner.dataList.get(position).extras.get("path"));
		intent.putExtra("show_progress_", false);
		// The row position picks the page name from this five-entry array, so it follows the same
		// order as the rule list.
		String[] strings = {"驾驶证申领和使用", "酒驾新规", "道路交通安全法", "道路交通安全违法行为处理", "道路交通事故处理"};
		intent.putExtra("page_name", strings[position]);
		owner.commonList.startActivity(intent);
		owner.logRuleEvent(position);
	}
}
