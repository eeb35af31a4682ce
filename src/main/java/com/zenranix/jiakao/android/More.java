/*
 * Settings screen for the subject pages. onViewLoad wires each option row to onClick, which opens
 * the matching screen, web page or market entry and logs an analytics event. It also wires the two
 * notification checkboxes to onCheckedChanged. That handler keeps the two boxes consistent, stores
 * them in UserSettings, pushes them to PushManager and saves. onActivityResult stores a school
 * returned under request code 1.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.update.UpdateManager;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.push.PushManager;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.utils.AppHelper;

public class More extends SubjectPageActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox soundSwitch;
	private CheckBox notifySwitch;
	private UserSettings preferences;

	/**
	 * Settings are read at construction, so MyApplication's instance must already exist when the
	 * activity is created; onCheckedChanged fetches them again through the same getter instead of
	 * using this field.
	 */
	public More() {
		preferences = MyApplication.getInstance().getUserSettings();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.more_option;
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View root) {
		super.onViewLoad(savedInstanceState, root);
		hideRightButton();
		setTopTitle("设置");

		View viewInMarket = root.findViewById(R.id.option_view_in_market);
		View feedback = root.findViewById(R.id.option_feed_back);
		// Without a market app the rating row is hidden and the feedback row gets a different
		// background drawable; feedback stays clickable in both cases.
		if (!(MiscUtils.canOpenMarket(this))) {
			viewInMarket.setVisibility(View.GONE);
			feedback.setBackgroundResource(R.drawable.list_item_cover_top2);
		} else {
			viewInMarket.setOnClickListener(this);
		}
		feedback.setOnClickListener(this);

		// The recommendation row's visibility follows the showJP boolean resource.
		if (!(getResources().getBoolean(R.bool.showJP)))
			findViewById(R.id.option_line_jptj_wrap).setVisibility(View.GONE);
		else {
			findViewById(R.id.option_line_jptj_wrap).setVisibility(View.VISIBLE);
		}
		root.findViewById(R.id.option_about).setOnClickListener(this);
		root.findViewById(R.id.option_check_update).setOnClickListener(this);
		root.findViewById(R.id.option_jptj).setOnClickListener(this);
		root.findViewById(R.id.option_recommend_setting).setOnClickListener(this);

		View btnUserProtocol = root.findViewById(R.id.option_user_protocol);
		btnUserProtocol.setOnClickListener(this);

		soundSwitch = (CheckBox) findViewById(R.id.more_notify_sound_switch);
		notifySwitch = (CheckBox) findViewById(R.id.more_notify_switch);
		// Listeners are attached before the saved states are applied, so each setChecked that
		// changes a box runs onCheckedChanged. Example with both boxes starting unchecked, saved
		// notify off and sound on: sound turns on and forces notify on, then the next call turns
		// notify off, which clears sound again, leaving both off and saved that way.
		soundSwitch.setOnCheckedChangeListener(this);
		soundSwitch.setChecked(preferences.isNotifySoundEnabled());
		notifySwitch.setOnCheckedChangeListener(this);
		notifySwitch.setChecked(preferences.isNotifyEnabled());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_check_update:
			UpdateManager.getInstance().checkUpdateWithDialog(this);
			AppHelper.onEvent("检查更新");
			break;
		case R.id.option_feed_back:
			AppHelper.openFeedback();
			AppHelper.onEvent("意见反馈");
			break;
		case R.id.option_view_in_market:
			MiscUtils.openMarket(this);
			AppHelper.onEvent("给个好评");
			break;
		case R.id.option_about:
			Intent intentAbout = new Intent(this, About.class);
			startActivity(intentAbout);
			AppHelper.onEvent("关于");
			break;
		case R.id.option_user_protocol:
			Intent userProtocol = new Intent(this, HTML5WebView2.class);
			userProtocol.putExtra("defaultTitle", "用户协议");
			userProtocol.putExtra("baseURL", "http://share.vendor.example/activity/agreement-policy/fuwu-xieyi.html");
			startActivity(userProtocol);
			AppHelper.onEvent("用户协议");
			break;
		case R.id.option_recommend_setting:
			Intent _intent = new Intent(this, AppRecommendSetting.class);
			startActivity(_intent);
			AppHelper.onEvent("更多-推荐应用设置");
			break;
		case R.id.option_jptj:
			MiscUtils.openWebPage(this, "http://applet.vendor.example/product/tuijian/index.html", "精品推荐");
			break;
		}
	}

	@Override
	protected void doButtonLeft() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled; the returned intent goes to AppHelper,
		// which saves the school.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				AppHelper.saveSchoolFromIntent(data);
			}
			break;
		}
	}


	@Override
	public String getStatName() {
		return "设置界面";
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UserSettings prefs = MyApplication.getInstance().getUserSettings();
		// Turning notifications off also clears sound, and turning sound on also turns
		// notifications on. setChecked re-enters this method only when a box actually changes
		// state, so the cascade ends after one extra call.
		if (buttonView.getId() == R.id.more_notify_switch) {
			prefs.setNotifyEnabled(isChecked);
			soundSwitch.setChecked(isChecked);
			if (isChecked)
				AppHelper.onEvent("关于打开推送按钮");
			else
				AppHelper.onEvent("关于关闭推送按钮");
		} else if (buttonView.getId() == R.id.more_notify_sound_switch) {
			prefs.setNotifySoundEnabled(isChecked);
			if (isChecked) {
				AppHelper.onEvent("关于打开推送声音按钮");
				notifySwitch.setChecked(true);
			} else {
				AppHelper.onEvent("关于关闭推送声音按钮");
			}
		}
		// Whichever box changed, the current pair is sent to PushManager with the remaining
		// options fixed, then synced and saved.
		PushManager.getInstance().getPushConfig()
				.setPushOptions(prefs.isNotifyEnabled(), prefs.isNotifySoundEnabled(), true, true, 0, 0, 23, 59);
		PushManager.getInstance().syncPushConfig();
		prefs.save();
	}
}
