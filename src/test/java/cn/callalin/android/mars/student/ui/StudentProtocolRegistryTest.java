package cn.callalin.android.mars.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.mars.student.ui.activity.BindCoachDetailActivity;
import cn.callalin.android.mars.student.ui.activity.CityCoachDetailActivity;
import cn.callalin.android.mars.student.ui.activity.CitySchoolDetailActivity;
import cn.callalin.android.mars.student.ui.activity.CommentDetailActivity;
import cn.callalin.android.mars.student.ui.activity.PriceActivity;
import cn.callalin.android.mars.student.ui.activity.TrainFieldDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The six jiaxiao.nav URLs open their screens through the router, with the id from the URL.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentProtocolRegistryTest {

    @Test
    public void theStudentUrlsOpenTheirScreens() {
        StudentProtocolRegistry.register((CallalinApplication) RuntimeEnvironment.getApplication());
        Activity current = Robolectric.setupActivity(Activity.class);
        String base = "http://jiaxiao.nav.callalin.cn/student/";
        Object[][] routes = {
                {"school/view?id=101", CitySchoolDetailActivity.class, "__jiaxiao_school_detail_jiaxiao_id"},
                {"coach/view?id=201", CityCoachDetailActivity.class, ""},
                {"train-field/view?id=301", TrainFieldDetailActivity.class, ""},
                {"bind-coach/view?id=1", BindCoachDetailActivity.class, ""},
                {"comment/view?id=1", CommentDetailActivity.class, "comment_id"},
        };
        for (Object[] route : routes) {
            assertTrue(UrlDispatcher.handle(base + route[0]));
            Intent intent = shadowOf(current).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            assertTrue(intent.getLongExtra((String) route[2], 0) > 0);
        }
        assertTrue(UrlDispatcher.handle(base + "price/list"));
        assertEquals(PriceActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        // a detail URL without its id is not taken by its handler
        assertFalse(UrlDispatcher.dispatch(base + "school/view", false));
    }
}
