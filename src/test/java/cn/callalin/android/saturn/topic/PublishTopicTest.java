package cn.callalin.android.saturn.topic;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.toast;
import static cn.callalin.android.saturn.SaturnTestSupport.view;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.ui.ImageUploadLayout;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Publishing from a club: an empty topic is refused, a topic with an image is published (the image
 * uploaded first) and the club page opens; a topic that can't be sent stays in the draft box; a car
 * vote takes its cars to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        signIn("u1001", "小林");
        for (DraftEntity draft : DraftDb.getInstance().loadAllDraft()) {
            DraftDb.getInstance().deleteDraftData(draft.getId());
        }
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    private static Intent publishIntent(Class<?> screen) {
        Intent intent = new Intent(ActivityTracker.getContext(), screen);
        intent.putExtra("__from__", 1);
        intent.putExtra("__club_id__", 2L);
        intent.putExtra("__club_name__", "新手上路");
        intent.putExtra("__topic_type__", 1024);
        return intent;
    }

    @Test
    public void anEmptyTopicIsRefusedAndOneWithAnImageIsPublished() throws Exception {
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, publishIntent(PublishTopicActivity.class)).setup().get();
        publish.publish();
        assertEquals("标题和内容不能同时为空", toast());
        assertTrue(!publish.isFinishing());

        File image = new File(publish.getFilesDir(), "road.jpg");
        FileOutputStream out = new FileOutputStream(image);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        DraftImageEntity entity = new DraftImageEntity();
        entity.setImagePath(image.getAbsolutePath());
        ((ImageUploadLayout) view(publish, "upload")).getImageUploadDataList().add(entity);
        ((EditText) view(publish, "topic_title")).setText("新手第一次加油");
        ((EditText) view(publish, "topic_content")).setText("加油站要先熄火再加油。");
        publish.publish();
        assertTrue(publish.isFinishing());
        assertEquals(ClubMainActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());

        waitUntil(() -> !clubTopics(2).isEmpty() && "新手第一次加油".equals(clubTopics(2).get(0).getTitle()));
        TopicListJsonData topic = clubTopics(2).get(0);
        assertEquals("加油站要先熄火再加油。", topic.getContent());
        assertEquals(1, topic.getImageList().size());
        assertTrue(topic.getImageList().get(0).getList().getUrl().contains("/_uploads/"));
        waitUntil(() -> DraftDb.getInstance().loadAllDraft().isEmpty());
    }

    @Test
    public void aTopicThatCannotBeSentStaysInTheDraftBox() throws Exception {
        ApiServer.stop();
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, publishIntent(PublishTopicActivity.class)).setup().get();
        ((EditText) view(publish, "topic_content")).setText("没有网络的时候发的帖子");
        publish.publish();
        waitUntil(() -> DraftDb.getInstance().loadAllDraft().size() == 1
                && DraftDb.getInstance().loadAllDraft().get(0).getStatus() == 2);
        DraftEntity draft = DraftDb.getInstance().loadAllDraft().get(0);
        assertEquals("没有网络的时候发的帖子", draft.getContent());
        assertEquals(1, draft.getFailCount());

        DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        assertEquals(1, box.draftAdapter.getCount());
    }

    @Test
    public void aVoteWithoutCarsLeavesTheClubsDraftAsItWas() throws Exception {
        ActivityController<PublishTopicActivity> writing = Robolectric.buildActivity(PublishTopicActivity.class, publishIntent(PublishTopicActivity.class)).setup();
        ((EditText) view(writing.get(), "topic_content")).setText("还没写完的帖子");
        writing.pause().stop().destroy();
        DraftEntity draft = DraftDb.getInstance().loadOrEnsureDataByClubId(2L, "新手上路", 1024).getDraftEntity();
        try {
            assertEquals("还没写完的帖子", draft.getContent());

            Intent vote = publishIntent(PublishTopicActivity.class);
            vote.putExtra("__topic_type__", 32768);
            ActivityController<PublishTopicActivity> voting = Robolectric.buildActivity(PublishTopicActivity.class, vote).setup();
            assertTrue(voting.get().isFinishing());
            voting.pause().stop().destroy();
            DraftEntity kept = DraftDb.getInstance().loadOrEnsureDataByClubId(2L, "新手上路", 1024).getDraftEntity();
            assertEquals(draft.getId(), kept.getId());
            assertEquals("还没写完的帖子", kept.getContent());
        } finally {
            DraftDb.getInstance().deleteDraftData(draft.getId());
        }
    }

    @Test
    public void aCarVoteTakesItsCarsToThePublishScreen() throws Exception {
        CarVoteActivity vote = Robolectric.buildActivity(CarVoteActivity.class, publishIntent(CarVoteActivity.class)).setup().get();
        vote.selectOption(car(101, "速腾"), 0);
        vote.goPublish();
        assertEquals("请至少选择两个车型", toast());
        vote.selectOption(car(102, "卡罗拉"), 1);
        vote.goPublish();
        Intent next = shadowOf(vote).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(32768, next.getIntExtra("__topic_type__", 0));
        assertEquals(2, next.getParcelableArrayListExtra("__data_list__").size());

        // published, the vote comes back in the club's list with its cars, as the list's vote view reads it
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, next).setup().get();
        ((EditText) view(publish, "topic_title")).setText("速腾和卡罗拉选哪个");
        publish.publish();
        waitUntil(() -> !clubTopics(2).isEmpty() && "速腾和卡罗拉选哪个".equals(clubTopics(2).get(0).getTitle()));
        CarVoteData votes = JSON.parseObject(clubTopics(2).get(0).getExtraData(), CarVoteData.class);
        assertEquals("卡罗拉", votes.getCarVoteOptionList().get(1).getSerialName());
        assertFalse(votes.isVoteExpired());
    }

    private static ApReturnedResultItem car(int serialId, String name) {
        ApReturnedResultItem car = new ApReturnedResultItem();
        car.setSerialId(serialId);
        car.setSerialName(name);
        return car;
    }

    private static List<TopicListJsonData> clubTopics(long clubId) {
        try {
            return new TopicApi().getTopicList(clubId, 1, null).getList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
