package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppInfoUtils;
import cn.callalin.android.moon.MoonManager;

import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.ExamConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void pushSwitchesChangeTogetherAndPersist() {
        More more = Robolectric.buildActivity(More.class).setup().get();
        CheckBox notify = (CheckBox) more.findViewById(R.id.more_notify_switch);
        CheckBox sound = (CheckBox) more.findViewById(R.id.more_notify_sound_switch);
        assertTrue(notify.isChecked() && sound.isChecked());

        notify.performClick();
        assertFalse(sound.isChecked());
        UserSettings stored = new UserSettings(RuntimeEnvironment.getApplication());
        assertFalse(stored.isNotifyEnabled());
        assertFalse(stored.isNotifySoundEnabled());

        sound.performClick();
        assertTrue(notify.isChecked());
        assertTrue(new UserSettings(RuntimeEnvironment.getApplication()).isNotifyEnabled());
    }

    @Test
    public void autoDownloadSettingPersists() {
        AppRecommendSetting setting = Robolectric.buildActivity(AppRecommendSetting.class).setup().get();
        ((CheckBox) setting.findViewById(R.id.recommend_auto_load_box)).performClick();
        assertTrue(MoonManager.getInstance().isAutoDownload());

        setting = Robolectric.buildActivity(AppRecommendSetting.class).setup().get();
        assertTrue(((CheckBox) setting.findViewById(R.id.recommend_auto_load_box)).isChecked());
    }

    @Test
    public void aboutShowsTheVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("驾考宝典 v" + AppInfoUtils.getVersionName() + "." + ExamConfig.buildNumber,
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
