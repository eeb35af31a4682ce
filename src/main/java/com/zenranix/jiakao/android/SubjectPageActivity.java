/*
 * Base activity for subject pages that fills in a statistics page name on resume, reports
 * getPageName as its stat name, and builds event names for subjects one and four.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.StatBaseActivity;
import com.zenranix.jiakao.android.data.MyApplication;

/**
 * 科目专用的activity
 *
 */
public abstract class SubjectPageActivity extends StatBaseActivity {
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only an empty name is filled, so a name set earlier survives later resumes.
		if (MiscUtils.isEmpty(pageName)) {
			pageName = getPageName();
			if (MiscUtils.isEmpty(pageName)) {
				pageName = titleView.getText().toString();
				pageName = pageName.replace("科目一", "");
				pageName = pageName.replace("科目四", "");
				pageName = pageName.replace("小车", "");
			}
		}
	}
	
	/**
	 * Pages of this kind name their statistics page through getPageName.
	 */
	@Override
	public String getStatName() {
		return getPageName();
	}

	protected String buildEventNameOneOrFour(String eventName) {
		StringBuilder builder = new StringBuilder();
		builder.append("驾考首页-");

		// Anything not subject one is labelled 科目四, so 错题 then becomes 驾考首页-科目四-错题.
		if (MyApplication.getInstance().getUserSettings().isSubjectOne()) {
			builder.append("科目一-");
		} else {
			builder.append("科目四-");
		}
		builder.append(eventName);

		return builder.toString();
	}
}
