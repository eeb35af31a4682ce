/*
 * Handles a URL by copying its query parameters into an ApproveResult and opening
 * VipRightsActivity with that result as an extra. start does all the work and returns whether it
 * handled the URL.
 */
package com.zenranix.jiakao.android.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.vip.VipRightsActivity;

class ApproveResultRouter implements UrlHandler.UrlStarter {
	final MyApplication application;

	ApproveResultRouter(MyApplication application) {
		this.application = application;
	}

	@Override
	public boolean start(Context context, String url) {
		// An empty URL returns false; any non-empty URL is handled and returns true.
		if (!MiscUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String status = uri.getQueryParameter("status");
			String submit = uri.getQueryParameter("submit");
			String applyAble = uri.getQueryParameter("applyAble");
			String approveDesc = uri.getQueryParameter("approveDesc");
			String pledgeType = uri.getQueryParameter("pledgeType");
			String carStyle = uri.getQueryParameter("carStyle");
			String kemuStyle = uri.getQueryParameter("kemuStyle");
			ApproveResult approveResult = new ApproveResult();
			approveResult.setStatus(MiscUtils.parseInt(status));
			// A flag that is absent or unparsable falls back to false, so ?status=2&submit=true
			// gives submit true and applyAble false.
			approveResult.setSubmit(MiscUtils.parseBoolean(submit, false));
			approveResult.setApplyAble(MiscUtils.parseBoolean(applyAble, false));
			approveResult.setApproveDesc(approveDesc);
			approveResult.setPledgeType(MiscUtils.parseInt(pledgeType));
			approveResult.setCarStyle(carStyle);
			approveResult.setKemuStyle(kemuStyle);
			Intent intent = new Intent(context, VipRightsActivity.class);
			// NEW_TASK is needed because the Context passed in may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The extra key is a string literal, so anything that reads it must use exactly the
			// same text.
			intent.putExtra("__intent_approve_result__", approveResult);
			context.startActivity(intent);
			return true;
		}
		return false;
	}
}
