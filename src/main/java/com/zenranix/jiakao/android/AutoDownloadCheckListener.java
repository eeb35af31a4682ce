/*
 * Passes a compound button's checked state straight to the MoonManager singleton as the
 * auto-download setting, so each toggle turns automatic downloading on or off at once.
 */
package com.zenranix.jiakao.android;

import android.widget.CompoundButton;

import cn.callalin.android.moon.MoonManager;

class AutoDownloadCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AppRecommendSetting setting;

    AutoDownloadCheckListener(AppRecommendSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MoonManager.getInstance().setAutoDownload(isChecked);
    }
}
