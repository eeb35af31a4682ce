package com.zenranix.jiakao.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.push.PushManager;

import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * What MyApplication.onCreate sets going: the modules' URLs reach their screens through the router,
 * and the app's push tags reach the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRegistrationsTest {

    /**
     * The comment module registers its URLs once per CommentManager; a manager left by an earlier
     * test's application would leave this test's router without them; the subject status is read
     * afresh from this test's settings.
     */
    @BeforeClass
    public static void forgetEarlierModuleState() throws Exception {
        Field instance = CommentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SubjectManager.release();
    }

    @Test
    public void moduleUrlsReachTheirScreensThroughTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();

        assertTrue(UrlDispatcher.dispatch("mc-saturn://topic-detail?topicId=7", false));
        assertEquals("cn.callalin.android.saturn.topic.detail.TopicDetailActivity", nextScreen(app));

        assertTrue(UrlDispatcher.dispatch("mc-toutiao://article-detail?id=3", false));
        assertEquals("cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity", nextScreen(app));

        assertTrue(UrlDispatcher.dispatch(
                "http://dianping.nav.callalin.cn/reply?placeToken=jiakao-question&topic=12101&dianpingId=5", false));
        Intent practice = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zenranix.jiakao.android.Practice2", practice.getComponent().getClassName());
        assertEquals(6, practice.getIntExtra("__pratice_mode__", 0));

        assertTrue(UrlDispatcher.dispatch("http://jiaxiao.nav.callalin.cn/student/school/view?id=11", false));
        assertEquals("cn.callalin.android.mars.student.ui.activity.CitySchoolDetailActivity", nextScreen(app));

        assertTrue(UrlDispatcher.dispatch(MyApplication.APPROVE_RESULT_URL + "?status=1&submit=true&carStyle=car", false));
        Intent approve = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zenranix.jiakao.android.vip.VipRightsActivity", approve.getComponent().getClassName());
        assertEquals(1, ((ApproveResult) approve.getSerializableExtra("__intent_approve_result__")).status);
    }

    @Test
    public void appPushTagsReachThePushService() {
        Set<String> tags = PushManager.getInstance().getTags();

        assertTrue(tags.toString(), tags.contains("/user/drive_license/status:kemu1"));
        assertTrue(tags.toString(), tags.contains("/user/drive_licence/sign_up_school:false"));
        assertTrue(tags.toString(), tags.contains("/user/features/is_real_jiakao_user:false"));
    }

    private static String nextScreen(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
