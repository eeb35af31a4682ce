package cn.callalin.android.mars.student.ui.activity;

import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.text;
import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.stubs.apiserver.ApiServer;

import com.baidu.location.LocationClient;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Asking coaches for prices over the API stand-in: an inquiry from the located city, the offers it
 * gets, the inquiry itself, and signing up through an offer, whose school the main screen takes; an account
 * without a phone is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        System.setProperty(LocationClient.PROP_LATITUDE, "30.5047");
        System.setProperty(LocationClient.PROP_LONGITUDE, "114.4124");
        System.setProperty(LocationClient.PROP_CITY, "武汉");
        System.setProperty(LocationClient.PROP_CITY_CODE, "420100");
        System.setProperty(LocationClient.PROP_ADDRESS, "武汉市洪山区光谷大道");
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
        System.clearProperty(LocationClient.PROP_LATITUDE);
        System.clearProperty(LocationClient.PROP_LONGITUDE);
    }

    private static InquiryActivity inquiryAs(String userId, String phoneNumber) throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId(userId);
        user.setAuthToken("token-" + userId);
        user.setNickname("小林");
        user.setPhoneNumber(phoneNumber);
        AccountManager.getInstance().updateCurrentUser(user);
        LocationHelper.fetchLocation(2000);
        final InquiryActivity activity = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.btn_submit_inquiry).isShown());
        ((EditText) activity.findViewById(R.id.edt_user_name)).setText("小林");
        return activity;
    }

    @Test
    public void anInquiryGetsOffersAndSigningUpThroughOneShowsTheResult() throws Exception {
        final InquiryActivity inquiry = inquiryAs("u1001", "13800000001");
        assertEquals("武汉", text(inquiry, R.id.tv_location_city));
        inquiry.findViewById(R.id.btn_submit_inquiry).performClick();
        waitFor(inquiry::isFinishing);
        Intent next = shadowOf(inquiry).getNextStartedActivity();
        assertEquals(PriceActivity.class.getName(), next.getComponent().getClassName());

        final PriceActivity price = Robolectric.buildActivity(PriceActivity.class, next).setup().get();
        final ListView offers = (ListView) price.findViewById(R.id.lv_price_list);
        // the header, the three offers of 武汉, the footer
        waitFor(() -> offers.getCount() == 5);
        assertEquals("已收到报价(3)", text(price, R.id.tv_price_count));

        final InquiryViewActivity view = Robolectric.buildActivity(InquiryViewActivity.class).setup().get();
        waitFor(() -> "小林".equals(text(view, R.id.edt_user_name)));
        assertEquals("武汉市洪山区光谷大道", text(view, R.id.tv_location));

        // the main screen, open behind, takes the chosen school as the user's school
        Method reset = Class.forName("com.zenranix.jiakao.android.PracticeTestState").getDeclaredMethod("reset");
        reset.setAccessible(true);
        reset.invoke(null);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = mainScreen.get();
        price.offerManager.chooseOffer(501);
        waitFor(price::isFinishing);
        assertEquals("江城驾校", text(main, com.zenranix.jiakao.android.R.id.main_user_center_school_name));
        assertEquals("江城驾校", ((TextView) main.findViewById(com.zenranix.jiakao.android.R.id.bind_coach_view)
                .findViewById(R.id.tv_title)).getText().toString());
        assertEquals(101, MyApplication.getInstance().getUserSettings().getSchoolCode());
        mainScreen.pause().stop().destroy();
        final InquirySuccessActivity success = Robolectric.buildActivity(InquirySuccessActivity.class,
                shadowOf(price).getNextStartedActivity()).setup().get();
        waitFor(() -> "张建国（江城驾校）".equals(text(success, R.id.tv_title)));
        assertEquals("4100", text(success, R.id.tv_charge));
        assertEquals("免费接送", text(success, R.id.tv_shuttle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, success.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void anAccountWithoutAPhoneNumberIsRefused() throws Exception {
        final InquiryActivity inquiry = inquiryAs("u1002", "");
        inquiry.findViewById(R.id.btn_submit_inquiry).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先绑定手机号，教练会通过电话联系你", ShadowToast.getTextOfLatestToast());
        assertEquals(false, inquiry.isFinishing());
    }
}
