package cn.callalin.android.mars.student.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.CitySchoolActivity;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's coach tab: the signed-in student's bound coaches after the add-coach page, and the entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void theCoachTabPagesThroughTheBoundCoachesAndOpensTheEntries() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setAuthToken("token-u1001");
        AccountManager.getInstance().updateCurrentUser(user);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ApplyFragment fragment = new ApplyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.view_pager);
        for (int i = 0; i < 300 && pager.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the add-coach page, then the one bound coach, which is selected
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1L, fragment.currentCoachId);

        fragment.getView().findViewById(R.id.btn_city_school_layout).performClick();
        assertEquals(CitySchoolActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
