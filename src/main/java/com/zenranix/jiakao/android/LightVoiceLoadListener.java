/*
 * Reacts to the light-voice player finishing its setup. On success it closes the progress dialog,
 * marks a one-time event for the resource and loads the data. On failure it closes the dialog and
 * logs the error.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.controller.LightVoicePlayer;
import com.zenranix.jiakao.android.utils.AppHelper;

class LightVoiceLoadListener implements LightVoicePlayer.PlayerInitCallback {

    final LightVoiceActivity activity;

    LightVoiceLoadListener(LightVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitSuccess() {
        // Both callbacks do nothing once the activity is finishing, and the dialog is dismissed
        // only if it exists and is showing.
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            AppHelper.markFirstEvent("light_voice_resource_version_3");
            activity.loadData();
        }
    }

    @Override
    public void onInitFailed(String error) {
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            MiscUtils.logMessage("初始化失败：" + error);
        }
    }
}
