package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenranix.jiakao.android.data.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void startsWithTheAppAndMovesOnToTheGuideWhenNoAdComes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Login.AD_WAIT_MILLIS - 100));
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.zenranix.jiakao.android.GuideActivity1", next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
