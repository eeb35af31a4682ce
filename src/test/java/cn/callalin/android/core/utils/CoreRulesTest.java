package cn.callalin.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.core.config.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Rules that the URL starters and the main screen rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void urlParamsReadTheQueryBeforeTheFragmentDecodedWithDefaults() {
        UrlParams params = UrlParams.parse("http://saturn.nav.example/club/detail?clubId=12&clubName=%E9%A9%BE%E8%80%83&showMenu=false&bad=1x#topicId=9");
        assertEquals(12L, params.getLong("clubId", -1));
        assertEquals("驾考", params.getString("clubName", null));
        assertFalse(params.getBoolean("showMenu", true));
        assertEquals(-1L, params.getLong("bad", -1));
        assertEquals(-1L, params.getLong("topicId", -1));
        assertNull(params.getString("missing", null));
        // A bare query string (no '?') is read as well.
        assertEquals("t", UrlParams.parse("placeToken=t&topic=x").getString("placeToken", null));
    }

    @Test
    public void firstStartTimeIsStableAndParsesInTheMainScreensFormat() throws Exception {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        String first = ActivityTracker.getFirstStartTime();
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(first));
        assertTrue(Math.abs(System.currentTimeMillis() - parsed.getTimeInMillis()) < 60000);
        assertEquals(first, ActivityTracker.getFirstStartTime());
    }

    @Test
    public void timeDiffNamesRecentTimesAndDatesOlderOnes() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.formatTimeDiff(now - 59 * 1000L, now));
        assertEquals("5分钟前", DateUtils.formatTimeDiff(now - 5 * 60 * 1000L, now));
        assertEquals("3小时前", DateUtils.formatTimeDiff(now - 3 * 3600 * 1000L, now));
        assertEquals("2天前", DateUtils.formatTimeDiff(now - 2 * 24 * 3600 * 1000L, now));
        Calendar old = Calendar.getInstance();
        old.set(2015, Calendar.MARCH, 12, 8, 0);
        assertEquals("2015-03-12", DateUtils.formatTimeDiff(old.getTimeInMillis(), now));
    }

    @Test
    public void networkTypeIsWifiByNameForTheScreensAndByNumberForTheUploadPolicy() {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", MiscUtils.getNetworkType());
        assertEquals(NetworkUtils.TYPE_WIFI, NetworkUtils.getNetworkType());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtils.TYPE_MOBILE, NetworkUtils.getNetworkType());
        assertTrue(MiscUtils.isNetworkConnected());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetworkUtils.TYPE_NONE, NetworkUtils.getNetworkType());
        assertFalse(MiscUtils.isNetworkConnected());
    }
}
