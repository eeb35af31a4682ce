package cn.callalin.android.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.config.ActivityTracker;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Before
    public void setUp() {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(LocationClient.PROP_LATITUDE);
        System.clearProperty(LocationClient.PROP_LONGITUDE);
        System.clearProperty(LocationClient.PROP_CITY);
        System.clearProperty(LocationClient.PROP_CITY_CODE);
    }

    @Test
    public void fetchedLocationIsSavedAndAForbiddenOneIsReported() {
        System.setProperty(LocationClient.PROP_LATITUDE, "30.59");
        System.setProperty(LocationClient.PROP_LONGITUDE, "114.30");
        System.setProperty(LocationClient.PROP_CITY, "武汉市");
        System.setProperty(LocationClient.PROP_CITY_CODE, "420100");

        LocationResult result = LocationHelper.fetchLocation(5000L);
        assertEquals("420100", result.getCityCode());
        assertEquals("武汉市", result.getCityName());
        assertEquals(30.59, result.getLatitude(), 1e-9);
        assertEquals("420100", LocationHelper.getCachedLocation().getCityCode());
        assertFalse(LocationHelper.isLocationDisabled());

        // Without a position the SDK answers 62: nothing new is saved and location counts as disabled.
        tearDown();
        assertNull(LocationHelper.requestLocation(5000L));
        assertTrue(LocationHelper.isLocationDisabled());
        assertEquals("420100", LocationHelper.getLastLocation().getCityCode());

        // An IP lookup that only knows the city code names the city from the area table.
        LocationHelper.updateCityCode("410300", true);
        assertEquals("洛阳市", LocationHelper.getLocation().getCityName());
    }

    @Test
    public void theAppsStartLocatesWhenTheSavedLocationIsOld() throws Exception {
        LocationResult expired = new LocationResult();
        expired.setCityCode("110000");
        LocationHelper.saveLocation(expired, false);
        System.setProperty(LocationClient.PROP_LATITUDE, "34.62");
        System.setProperty(LocationClient.PROP_LONGITUDE, "112.45");
        System.setProperty(LocationClient.PROP_CITY_CODE, "410300");

        // the check that the app's start posted runs once the main thread is free
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !"410300".equals(LocationHelper.getCachedLocation().getCityCode()); i++) {
            Thread.sleep(50);
        }
        assertEquals("410300", LocationHelper.getCachedLocation().getCityCode());
    }
}
