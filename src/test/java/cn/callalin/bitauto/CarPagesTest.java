package cn.callalin.bitauto;

import static cn.callalin.bitauto.BitautoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The serial and car-type pages over the API stand-in: their data and prices, the competing
 * serials and used cars at the foot, and the web pages they open.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * The page of the test, destroyed after it: its shake timer would go on posting animations,
     * and their frames move the clock of later tests.
     */
    private ActivityController<?> page;

    @Before
    public void setUp() {
        BitautoInitializer.initialize();
    }

    @After
    public void destroyPage() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        page = controller;
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    @Test
    public void aSerialShowsItsCarsCompetitorsAndUsedCarsAndOpensAUsedCarPage() throws Exception {
        Intent intent = new Intent().putExtra("CsID", 401).putExtra("CsName", "速腾");
        final CarSerialActivity activity = open(CarSerialActivity.class, intent);
        waitFor(() -> activity.adapter != null && field(activity, "sameSerialErshoucheView") != null
                && field(activity, "sameSerialErshoucheView").getVisibility() == View.VISIBLE);

        assertEquals("大众速腾", text(activity.getWindow().getDecorView(), R.id.bitauto_action_bar_title));
        assertEquals(2, activity.adapter.getSectionCount());
        assertEquals("2016", activity.adapter.getItem(0, 0).getCarYear());
        assertEquals("13.18万", ((TextView) activity.adapter.getItemView(0, 0, null, activity.lvCars)
                .findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(View.VISIBLE, activity.llBottom.getVisibility());

        View compete = field(activity, "competeSerialView");
        assertEquals(View.VISIBLE, compete.getVisibility());
        ViewGroup competeItems = (ViewGroup) compete.findViewById(R.id.llCompeteItems);
        assertEquals(3, competeItems.getChildCount());
        assertEquals("丰田卡罗拉", text(competeItems.getChildAt(0), R.id.tvSerialName));

        ViewGroup usedCars = (ViewGroup) field(activity, "sameSerialErshoucheView").findViewById(R.id.llErshoucheItems);
        assertEquals(2, usedCars.getChildCount());
        usedCars.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.ershouche.example/detail/1.html", web.getStringExtra("baseURL"));
    }

    @Test
    public void aCarTypeShowsItsDealersAndTheLowestOfTheirPrices() throws Exception {
        Intent intent = new Intent().putExtra("carId", 4011).putExtra("serialId", 401);
        final CarTypeActivity activity = open(CarTypeActivity.class, intent);
        waitFor(() -> activity.adapter != null && field(activity, "samePriceErshoucheView").getVisibility() == View.VISIBLE);

        assertEquals(4, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.dealersList.getVisibility());
        View header = field(activity, "headerView");
        assertEquals("2016款 1.6L 手动舒适型", text(header, R.id.tvCarName));
        assertEquals("12.28万起", text(header, R.id.tvPrice));
        assertEquals("北京", text(activity.getWindow().getDecorView(), R.id.tvLocation));

        field(activity, "samePriceErshoucheView").findViewById(R.id.tvErshoucheMore).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("baseURL").startsWith(
                Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_PRICE + "?matchType=carPrice&view=buy&minPrice="));
    }
}
