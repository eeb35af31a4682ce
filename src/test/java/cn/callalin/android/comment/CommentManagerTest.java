package cn.callalin.android.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The dianping.nav reply, zan and jinghua URLs, opened through the app's router, reach the listeners
 * added to CommentManager (the app adds its own, which opens the screens).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentManagerTest {
    private static final String QUERY = "?placeToken=jiakao-question&topic=question-101&dianpingId=111";

    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        // The manager registers its URLs once per instance; each test has a new application.
        Field instance = CommentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private CommentManager.CommentListener listener(final String name, final boolean handles) {
        return new CommentManager.CommentListener() {
            @Override
            public boolean handleReply(String placeToken, String topic, String dianpingId) {
                calls.add(name + " reply " + placeToken + " " + topic + " " + dianpingId);
                if (handles) {
                    ReplyCommentLayoutActivity.start(Long.parseLong(dianpingId), placeToken, topic);
                }
                return handles;
            }

            @Override
            public boolean handleZan(String placeToken, String topic, String dianpingId) {
                calls.add(name + " zan " + dianpingId);
                return handles;
            }

            @Override
            public boolean handleJinghua(String placeToken, String topic, String dianpingId) {
                calls.add(name + " jinghua " + topic);
                return handles;
            }
        };
    }

    @Test
    public void theReplyZanAndJinghuaUrlsReachTheListenerThatOpensTheScreen() {
        CommentTestSupport.signIn("token-u1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentManager.getInstance().addListener(listener("app", true));

        assertTrue(UrlDispatcher.handle("http://dianping.nav.callalin.cn/reply" + QUERY));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ReplyCommentLayoutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(111L, started.getLongExtra(ReplyCommentLayoutActivity.EXTRA_REPLY_ID, 0));
        assertEquals("question-101", started.getStringExtra(ReplyCommentLayoutActivity.EXTRA_TOPIC));

        assertTrue(UrlDispatcher.handle("http://dianping.nav.callalin.cn/zan" + QUERY));
        assertTrue(UrlDispatcher.handle("http://dianping.nav.callalin.cn/jinghua" + QUERY));
        assertEquals("app zan 111", calls.get(1));
        assertEquals("app jinghua question-101", calls.get(2));
    }

    @Test
    public void listenersAreAskedInOrderUntilOneHandlesTheUrl() {
        CommentManager manager = CommentManager.getInstance();
        manager.addListener(listener("first", false));
        assertFalse(UrlDispatcher.dispatch("http://dianping.nav.callalin.cn/zan" + QUERY, false));

        manager.addListener(listener("second", true));
        manager.addListener(listener("third", true));
        assertTrue(UrlDispatcher.dispatch("http://dianping.nav.callalin.cn/zan" + QUERY, false));
        assertEquals("[first zan 111, first zan 111, second zan 111]", calls.toString());
    }
}
