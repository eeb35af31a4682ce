package cn.callalin.android.saturn.activity;

import static cn.callalin.android.saturn.SaturnTestSupport.toast;
import static cn.callalin.android.saturn.SaturnTestSupport.view;
import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: the brightness slider (30 above its position) lights the screen at once and is kept
 * for the next visit; the entries not made yet say so.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingConfigTest {

    @Test
    public void theBrightnessIsAppliedAndKept() {
        SettingConfigActivity settings = Robolectric.buildActivity(SettingConfigActivity.class).setup().get();
        ((SeekBar) view(settings, "lightSeekBar")).setProgress(70);
        assertEquals(100 / 255f, settings.getWindow().getAttributes().screenBrightness, 0.001f);

        SettingConfigActivity again = Robolectric.buildActivity(SettingConfigActivity.class).setup().get();
        assertEquals(70, ((SeekBar) view(again, "lightSeekBar")).getProgress());
        view(again, "settingBlackList").performClick();
        assertEquals("黑名单暂未实现", toast());
    }
}
