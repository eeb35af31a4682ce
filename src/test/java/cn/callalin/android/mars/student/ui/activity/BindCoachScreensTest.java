package cn.callalin.android.mars.student.ui.activity;

import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.text;
import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Binding a coach over the API stand-in: the bound coach's detail with comments, and a new binding
 * that waits for the coach.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCoachScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aBoundCoachShowsTheDetailAndANewBindingWaitsForTheCoach() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setAuthToken("token-u1001");
        AccountManager.getInstance().updateCurrentUser(user);
        final BindCoachDetailActivity bound = Robolectric.buildActivity(BindCoachDetailActivity.class,
                new Intent().putExtra("", 1L)).setup().get();
        waitFor(() -> "张建国".equals(text(bound, R.id.tv_mid_name)));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.comment_main_content).getVisibility());

        final BindCoachActivity bind = Robolectric.buildActivity(BindCoachActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edt_coach_name)).setText("孙教练");
        ((EditText) bind.findViewById(R.id.edt_coach_phone)).setText("13907100299");
        ((EditText) bind.findViewById(R.id.edt_your_name)).setText("小林");
        bind.findViewById(R.id.btn_ok).performClick();
        waitFor(bind::isFinishing);

        final BindCoachDetailActivity waiting = Robolectric.buildActivity(BindCoachDetailActivity.class,
                new Intent().putExtra("", 2L)).setup().get();
        waitFor(() -> "孙教练".equals(text(waiting, R.id.tv_mid_name)));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tv_invite_coach).getVisibility());
    }
}
