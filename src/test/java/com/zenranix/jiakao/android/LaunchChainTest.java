package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start chain after the splash: the guide's end leads to the car style choice on a first run and
 * to the main screen once a car style is stored; choosing a car style there stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Before
    public void setUp() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void guideLeadsToCarStyleChoiceWhenNoneIsStored() {
        assertNull(MyApplication.getInstance().getUserSettings().getStoredCarStyle());
        GuideActivity1 guide = Robolectric.buildActivity(GuideActivity1.class).setup().get();

        // The last page's handle slides away (600 ms), then the guide fades out and moves on.
        guide.viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.handleView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(shadowOf(guide).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SelectCarStyle.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("sfirst_login", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideLeadsToMainScreenWhenCarStyleIsStored() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setCarStyle(2);
        settings.save();
        GuideActivity1 guide = Robolectric.buildActivity(GuideActivity1.class).setup().get();

        guide.startFinish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingCarStyleStoresItAndLeadsToMainScreen() throws Exception {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setSchoolName("测试驾校");
        settings.save();
        Intent intent = new Intent().putExtra("sfirst_login", true);
        SelectCarStyle select = Robolectric.buildActivity(SelectCarStyle.class, intent).setup().get();

        select.findViewById(R.id.huoche).performClick();
        select.findViewById(R.id.select_school_panel).performClick();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(select).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", new UserSettings(MyApplication.getInstance()).getStoredCarStyle());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aSchoolInAnotherCityResetsThePracticeProgress() throws Exception {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setCityCode("110100");
        settings.setKemuStyle(UserSettings.KEMU_ONE);
        settings.setPracticeIndex(5);
        settings.save();
        SelectCarStyle select = Robolectric.buildActivity(SelectCarStyle.class).setup().get();

        select.findViewById(R.id.select_school_panel).performClick();
        Intent school = new Intent().putExtra("school", new SchoolData("安徽省", "合肥市", "340100", "庐阳驾校", "340100102", 2));
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK, school);

        assertEquals("340100", settings.getCityCode());
        assertEquals(0, settings.getLastQuestionIndex());
    }
}
