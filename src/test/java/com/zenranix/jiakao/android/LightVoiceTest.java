package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.GridView;

import com.zenranix.jiakao.android.controller.LightVoicePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LightVoiceTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void resourcesAreUnpackedAndAVoiceItemPlaysItsAudioFile() throws Exception {
        LightVoiceActivity activity = Robolectric.buildActivity(LightVoiceActivity.class,
                new Intent().putExtra("actionToTab", 1)).setup().get();
        // the tab titles take their centring and spacing from the theme
        assertTrue(activity.getTheme().resolveAttribute(R.attr.atiAnimationTitleIndicatorStyle, new TypedValue(), true));
        // 资源在后台解压，完成后在主线程建两页
        for (int i = 0; i < 200 && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        File voice = new File(LightVoicePlayer.getResourceDir(RuntimeEnvironment.getApplication()), "voice/voice2.mp3");
        assertTrue(voice.length() > 0);
        assertTrue(new File(LightVoicePlayer.getResourceDir(activity), "light/light1/lyric.txt").exists());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        VoiceFragment voiceFragment = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VoiceFragment) {
                voiceFragment = (VoiceFragment) fragment;
            }
        }
        GridView grid = (GridView) voiceFragment.getView().findViewById(R.id.gv_voice);
        grid.performItemClick(null, 2, 2);
        assertEquals(2, voiceFragment.playingIndex);
        assertEquals(1, ((VoiceFragment.VoiceSimulate) voiceFragment.voiceAdapter.getItem(2)).status);
        assertEquals(voice.getAbsolutePath(), voiceFragment.voiceController.getPlayingPath());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(-1, voiceFragment.playingIndex);
    }
}
