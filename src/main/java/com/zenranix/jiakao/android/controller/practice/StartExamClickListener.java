/*
 * Wired to the exam button by showEmptyState; a click logs an event and starts the ExamLogin
 * activity from the page.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.ExamLogin;
import com.zenranix.jiakao.android.utils.AppHelper;

class StartExamClickListener implements View.OnClickListener {
	final ExamRecordPageController owner;

	StartExamClickListener(ExamRecordPageController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppHelper.onEvent(owner.buildEventName("我要考试"));
		// The intent is built on the tracked context but launched from the page's activity.
		Intent intent = new Intent(ActivityTracker.getContext(),
				ExamLogin.class);
		owner.commonList.startActivity(intent);
	}
}
