package com.zenranix.jiakao.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

    @Test
    public void aChosenCarStyleIsStoredOnlyOnSave() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        assertNull(settings.getStoredCarStyle());

        settings.setCarStyle(3);
        settings.recordCarStyle(3, 5000L);
        settings.setKemuStyle(200);
        assertNull(settings.getStoredCarStyle());
        settings.save();

        UserSettings reread = new UserSettings(RuntimeEnvironment.getApplication());
        assertEquals("3", reread.getStoredCarStyle());
        assertEquals(3, reread.getCarType());
        assertFalse(reread.isKemu1());
        assertEquals("0,0,0,5000,0,0,0,0", reread.getCarTypeTimestamps());
    }

    @Test
    public void resettingAfterACarStyleChangeClearsProgressAndReturnsToSubjectOne() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setKemuStyle(200);
        settings.setPracticeIndex(7);
        settings.setSchoolName("东方驾校");
        settings.resetSettings();

        assertTrue(settings.isKemu1());
        assertEquals(0, settings.getLastQuestionIndex());
        settings.setKemuStyle(200);
        assertEquals(0, settings.getLastQuestionIndex());
        assertEquals("东方驾校", settings.getSchoolName());
    }
}
