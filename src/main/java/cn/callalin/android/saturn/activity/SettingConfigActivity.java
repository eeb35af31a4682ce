/*
 * Settings screen: views are injected from annotations. afterViews sets the title, the back button
 * and the brightness slider, whose changes go to SettingSeekBarListener. The remaining @Click
 * handlers only toast that the feature is not yet available.
 */
package cn.callalin.android.saturn.activity;

import android.widget.SeekBar;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

@ContentView(resName = "saturn__activity_setting_config")
public class SettingConfigActivity extends SaturnBaseActivity {
    @ViewById
    private NavigationBarLayout navigationBar;
    @ViewById
    private SeekBar lightSeekBar;

    @AfterViews
    public void afterViews() {
        navigationBar.setTitle("设置");
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new SettingFinishListener(this));
        // Slider progress is the brightness minus 30: a brightness of 130 shows as progress 100.
        // The listener must add the offset back when it writes a value.
        lightSeekBar.setProgress(Analytics.getScreenBrightness() - 30);
        lightSeekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(this));
    }

    /**
     * This and the following handlers only show a not-yet-implemented toast.
     */
    @Click
    public void settingMsgPushClicked() {
        ToastHelper.showToast("消息提醒暂未实现");
    }

    @Click
    public void settingShareManageClicked() {
        ToastHelper.showToast("分享管理暂未实现");
    }

    @Click
    public void settingAccountSecurityClicked() {
        ToastHelper.showToast("账号安全暂未实现");
    }

    @Click
    public void settingBlackListClicked() {
        ToastHelper.showToast("黑名单暂未实现");
    }

    @Click
    public void settingCacheClearClicked() {
        ToastHelper.showToast("缓存清理暂未实现");
    }

    @Override
    public String getStatName() {
        return "设置";
    }
}
