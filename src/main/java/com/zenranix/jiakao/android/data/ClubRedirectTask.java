/*
 * Opens the screen named in a JSON parameter object. It opens a topic detail page when topicId is
 * present, otherwise a club's main screen when clubId is present, and otherwise does nothing.
 */
package com.zenranix.jiakao.android.data;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.activity.ClubMainActivity;

import com.zenranix.jiakao.android.utils.AppHelper;

import org.json.JSONObject;

class ClubRedirectTask implements Runnable {
	final MyApplication application;

	final JSONObject params;
	final Activity activity;

	ClubRedirectTask(MyApplication application, JSONObject params, Activity activity) {
		this.application = application;
		this.params = params;
		this.activity = activity;
	}

	@Override
	public void run() {
		// optString returns an empty string for a missing key, so a missing key and an empty value
		// are treated alike.
		String topicId = params.optString("topicId");
		String clubId = params.optString("clubId");
		if (MiscUtils.isNotEmpty(topicId)) {
			long parsedTopicId;
			try {
				// If topicId is not a number after trimming, the task ends without falling back to
				// clubId; " 42 " opens topic 42, while "abc" does nothing.
				parsedTopicId = Long.parseLong(topicId.trim());
			} catch (NumberFormatException e) {
				return;
			}
			AppHelper.openTopicDetail(this.activity, parsedTopicId);
		} else if (MiscUtils.isNotEmpty(clubId)) {
			Intent intent = new Intent(this.activity, ClubMainActivity.class);
			intent.putExtra("__club_id__", AppHelper.parseLongOrZero(clubId));
			this.activity.startActivity(intent);
		}
	}
}
