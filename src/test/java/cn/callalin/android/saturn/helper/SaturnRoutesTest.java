package cn.callalin.android.saturn.helper;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.im.ui.activity.MCConversationActivity;
import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.saturn.activity.ReplyTopicLayoutActivity;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topic.TopicFilterListActivity;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The community's URLs through the router, once SchemeRouter.registerAll has run: each opens its
 * screen with the ids from the URL; one without its id is left to others.
 */
@RunWith(RobolectricTestRunner.class)
public class SaturnRoutesTest {

    private Application application;

    @Before
    public void register() {
        signIn("u1001", "小林");
        application = RuntimeEnvironment.getApplication();
        SchemeRouter.registerAll((CallalinApplication) application);
    }

    @Test
    public void theSaturnUrlsOpenTheirScreens() {
        // Publishing opens from the screen in front.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1L, opened("http://saturn.nav.example/club/detail?clubId=1", ClubMainActivity.class).getLongExtra("__club_id__", 0));
        assertEquals(106L, opened("http://saturn.nav.example/topic/detail?topicId=106", TopicDetailActivity.class).getLongExtra("__topic_id__", 0));
        assertEquals(106L, opened("mc-saturn://topic-detail?topicId=106", TopicDetailActivity.class).getLongExtra("__topic_id__", 0));
        assertEquals(105L, opened("http://forum.web.example/web/topic.htm?topicId=105", TopicDetailActivity.class).getLongExtra("__topic_id__", 0));
        Intent byTag = opened("http://saturn.nav.example/topic/list-by-tag?clubId=1&tagId=11&tagName=%E7%A7%91%E7%9B%AE%E4%B8%80", TopicFilterListActivity.class);
        assertEquals(11L, byTag.getLongExtra("__tag_id__", 0));
        assertEquals("科目一", byTag.getStringExtra("__title__"));
        opened("http://saturn.nav.example/topic/reply?topicType=1024&topicId=106", ReplyTopicLayoutActivity.class);
        opened("http://saturn.nav.example/topic/publish?topicType=1024&clubId=2&clubName=x", PublishTopicActivity.class);

        assertFalse(((CallalinApplication) application).getUrlHandler().handleUrl("http://saturn.nav.example/club/detail"));
    }

    @Test
    public void privateChatOpensTheConversationThroughTheChatAddress() {
        Robolectric.buildActivity(Activity.class).setup();
        PrivateChatLauncher.openPrivateChat("u1002");
        Intent chat = shadowOf(application).getNextStartedActivity();
        assertEquals(MCConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1002", chat.getStringExtra(MCConversationActivity.TARGET_ID));
        assertEquals("private", chat.getStringExtra(MCConversationActivity.CONVERSATION_TYPE));
    }

    private Intent opened(String url, Class<?> screen) {
        assertTrue(url, UrlDispatcher.handle(url));
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
