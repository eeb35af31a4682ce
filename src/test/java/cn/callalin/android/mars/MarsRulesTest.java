package cn.callalin.android.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.uicore.validator.PhoneValidator;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The rules the screens rest on: which city a screen asks for, paging, comment frequency and the
 * phone check.
 */
@RunWith(RobolectricTestRunner.class)
public class MarsRulesTest {

    @Test
    public void aScreensCityFallsBackToTheCurrentOneAndChoosingItMovesTheCurrentOne() {
        CityManager.saveCity("武汉", "420100");
        assertEquals("420100", CityManager.getCoachCityCode());
        CityManager.setSparringCity("北京", "110000");
        assertEquals("110000", CityManager.getCityCode());
        assertEquals("110000", CityManager.getCoachCityCode());

        CityManager.saveCoachCity("武汉", "420100");
        CityManager.setSchoolCity("北京", "110000");
        assertEquals("武汉", CityManager.getCoachCityName());
        assertEquals("北京", CityManager.getTrainCityName());
        assertEquals("110000", CityManager.getCurrentCityCode());
    }

    @Test
    public void pagingAndCommentFrequency() {
        assertTrue(EventTracker.hasMore(1, 26, 25));
        assertFalse(EventTracker.hasMore(2, 50, 25));
        assertEquals("1.5km", EventTracker.formatDistance(1500));
        assertEquals("1.3万", EventTracker.formatCount(12800));

        CityManager.setLastCommentSendTime(new Date());
        assertFalse(EventTracker.canSendComment());
        CityManager.setLastCommentSendTime(new Date(System.currentTimeMillis() - 61000));
        assertTrue(EventTracker.canSendComment());
    }

    @Test
    public void aPhoneFieldRefusesABadNumberButLetsAnEmptyOptionalOnePass() {
        MarsFormEditText phone = new MarsFormEditText(RuntimeEnvironment.getApplication());
        phone.addValidator(new PhoneValidator("请输入正确的手机号"));
        assertTrue(phone.validate());
        phone.setText("12ab");
        assertFalse(phone.validate());
        assertEquals("请输入正确的手机号", phone.getError().toString());
        phone.setText("13907100299");
        assertTrue(phone.validate());
    }
}
