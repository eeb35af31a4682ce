/*
 * Applies the user's stored brightness to the window on each resume, then fills in an empty page
 * name from getPageName or, failing that, from the title text.
 */
package com.zenranix.jiakao.android;

import android.view.WindowManager;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.BaseActivity;
import com.zenranix.jiakao.android.data.MyApplication;

/**
 * 仅处理了亮度的activity
 *
 */
public abstract class BrightnessActivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();

        float brightness = MyApplication.getInstance().getUserSettings().getBrightness();
        // Only a positive setting overrides the window; zero or less leaves the current brightness
        // alone.
        if (brightness > 0) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = brightness;
            getWindow().setAttributes(params);
        }
        if (MiscUtils.isEmpty(pageName)) {
            pageName = getPageName();
            if (MiscUtils.isEmpty(pageName)) {
                // The fallback strips 科目一, 科目四 and 小车, so a title 科目一小车考题 becomes 考题.
                pageName = titleView.getText().toString();
                pageName = pageName.replace("科目一", "");
                pageName = pageName.replace("科目四", "");
                pageName = pageName.replace("小车", "");
            }
        }
    }
}
