package cn.callalin.android.saturn.topic.detail;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.view;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.ReplyTopicLayoutActivity;
import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.api.MessageApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.api.data.message.MyFavorJsonData;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * A topic's page: the topic with its replies, a zan and a favourite from the bottom bar, and a
 * reply sent from the reply screen reaching the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void showsTheTopicWithItsRepliesAndTakesAZanAndAFavourite() throws Exception {
        signIn("u1002", "阿芳");
        Intent intent = new Intent(ActivityTracker.getContext(), TopicDetailActivity.class);
        intent.putExtra("__topic_id__", 106L);
        final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.topicData != null);
        assertEquals("科目一终于过了", activity.topicData.getTitle());
        assertEquals(2, activity.adapter.getDataList().size());
        assertEquals("恭喜恭喜", activity.adapter.getDataList().get(0).getContent());
        // another topic's page, open beside this one, keeps its own zan icon
        intent.putExtra("__topic_id__", 105L);
        final TopicDetailActivity other = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitUntil(() -> other.topicData != null);

        activity.zanIcon.performClick();
        waitUntil(() -> zansOf(106).size() == 2);
        assertTrue(activity.zanIcon.isSelected());
        assertFalse(other.zanIcon.isSelected());
        view(activity, "saturn__detail_favor_ll").performClick();
        waitUntil(() -> favourites().size() == 1);
        assertEquals("科目一终于过了", favourites().get(0).getTitle());
    }

    @Test
    public void aReplySentFromTheReplyScreenReachesTheTopic() throws Exception {
        signIn("u1001", "小林");
        Intent intent = new Intent(ActivityTracker.getContext(), ReplyTopicLayoutActivity.class);
        intent.putExtra("__topic_id__", 103L);
        ReplyTopicLayoutActivity reply = Robolectric.buildActivity(ReplyTopicLayoutActivity.class, intent).setup().get();
        ((EditText) view(reply, "reply_content_et")).setText("灯光考试背口诀就行");
        view(reply, "reply_send_btn").performClick();
        assertTrue(reply.isFinishing());
        waitUntil(() -> replies(103).size() == 1);
        assertEquals("灯光考试背口诀就行", replies(103).get(0).getContent());
        assertEquals("小林", replies(103).get(0).getAuthor().getName());
    }

    @Test
    public void aReplyDraftOpenInOneScreenRefusesASecondScreenAndStaysRefusedAfterItCloses() throws Exception {
        signIn("u1001", "小林");
        Intent intent = new Intent(ActivityTracker.getContext(), ReplyTopicLayoutActivity.class);
        intent.putExtra("__topic_id__", 104L);
        // a reply left unsent is kept as the topic's draft
        ActivityController<ReplyTopicLayoutActivity> first = Robolectric.buildActivity(ReplyTopicLayoutActivity.class, intent).setup();
        ((EditText) view(first.get(), "reply_content_et")).setText("倒车入库看后视镜");
        first.pause().stop().destroy();

        ActivityController<ReplyTopicLayoutActivity> open = Robolectric.buildActivity(ReplyTopicLayoutActivity.class, intent).setup();
        assertEquals("倒车入库看后视镜", ((EditText) view(open.get(), "reply_content_et")).getText().toString());
        ActivityController<ReplyTopicLayoutActivity> second = Robolectric.buildActivity(ReplyTopicLayoutActivity.class, intent).setup();
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
        ActivityController<ReplyTopicLayoutActivity> third = Robolectric.buildActivity(ReplyTopicLayoutActivity.class, intent).setup();
        assertTrue(third.get().isFinishing());
        third.pause().stop().destroy();

        ((EditText) view(open.get(), "reply_content_et")).setText("");
        open.pause().stop().destroy();
    }

    @Test
    public void aRowReusedForAReplyWithTextShowsTheTextAndAnotherTopicsChangeLeavesThePageAlone() throws Exception {
        signIn("u1001", "小林");
        new CommentApi().publishComment(Arrays.asList(new ParamPair("topicId", "105")));
        Intent intent = new Intent(ActivityTracker.getContext(), TopicDetailActivity.class);
        intent.putExtra("__topic_id__", 105L);
        final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.topicData != null);
        // the row of the reply without text (the second) is reused for the one with text
        int first = activity.adapter.getHeadersCount();
        View row = activity.adapter.getView(first + 1, null, activity.listView.getRefreshableView());
        row = activity.adapter.getView(first, row, activity.listView.getRefreshableView());
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_content).getVisibility());

        TopicDetailJsonData other = new TopicApi().getTopicDetail(106);
        other.setLocked(true);
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(ManagerUtils.ACTION_TOPIC_CHANGED)
                .putExtra("__topic_id__", 106L).putExtra("__topic_content__", other));
        assertFalse(activity.topicData.isLocked());
    }

    @Test
    public void aZanThatFailsLeavesTheTopicAsItWas() throws Exception {
        signIn("u1001", "小林");
        Intent intent = new Intent(ActivityTracker.getContext(), TopicDetailActivity.class);
        intent.putExtra("__topic_id__", 104L);
        final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.topicData != null);
        ApiServer.start(Files.createTempDirectory("down").toFile(), 0);
        try {
            activity.zanIcon.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitUntil(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            ApiServer.start(ApiServer.sampleDir(), 0);
        }
        assertTrue(activity.topicData.isZanable());
        assertEquals(1, activity.topicData.getZanCount());
        assertFalse(activity.zanIcon.isSelected());
    }

    private static List<TopicZanListJsonData> zansOf(long topicId) {
        try {
            return new TopicApi().getZanList(topicId, null).getList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<MyFavorJsonData> favourites() {
        try {
            return new MessageApi().getMyFavorList(null).getList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<CommentListJsonData> replies(long topicId) {
        try {
            return new CommentApi().getCommentListByCursor(topicId, false, false, null).getList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
