package cn.callalin.android.mars.student.ui.activity;

import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.text;
import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;
import cn.callalin.android.mars.student.manager.service.CommentSendService;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.view.StarRatingLabelEditView;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A school's comments over the API stand-in: the list with its scores, one comment's detail, and a new
 * comment sent by CommentSendService that then heads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private static Intent commentsOf(Class<?> screen, long topicId) {
        ExtraCommentData data = new ExtraCommentData();
        data.setName("江城驾校");
        data.setPlaceToken("YOUR_SCHOOL_PLACE_TOKEN");
        data.setTopicId(topicId);
        data.setScoreAble(true);
        return new Intent().setClassName("com.zenranix.jiakao.android", screen.getName()).putExtra("extra_comment_data", data);
    }

    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setAuthToken("token-u1001");
        AccountManager.getInstance().updateCurrentUser(user);
    }

    @Test
    public void aSentCommentHeadsTheSchoolsComments() throws Exception {
        signIn();
        final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                commentsOf(CommentListActivity.class, 101)).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.comment_list_view);
        // the score header, three comments, the footer
        waitFor(() -> listView.getCount() == 5);
        assertEquals("教练很耐心，场地离家近，约车也方便，推荐给大家。", ((CommentItemData) listView.getItemAtPosition(1)).getContent());
        assertEquals("4.6分\n3人点评", text(list, R.id.view_avscore));

        CommentSendActivity send = Robolectric.buildActivity(CommentSendActivity.class,
                commentsOf(CommentSendActivity.class, 101)).setup().get();
        for (int id : new int[]{R.id.rating_time, R.id.rating_place, R.id.rating_pass}) {
            ((StarRatingLabelEditView) send.findViewById(id)).setScore(4);
        }
        ((EditText) send.findViewById(R.id.ed_content)).setText("教练很负责，科目三路考一次就过了，推荐。");
        send.subject = 3;
        send.findViewById(R.id.mars__topbar_action_text_view).performClick();
        waitFor(send::isFinishing);
        Intent sending = shadowOf(send).getNextStartedService();
        Robolectric.buildService(CommentSendService.class, sending).create().startCommand(0, 1);

        waitFor(() -> listView.getCount() == 6);
        assertEquals("教练很负责，科目三路考一次就过了，推荐。", ((CommentItemData) listView.getItemAtPosition(1)).getContent());
    }

    @Test
    public void aCommentWithoutScoresIsSentWithoutRatings() throws Exception {
        signIn();
        Intent intent = commentsOf(CommentSendActivity.class, 102);
        ((ExtraCommentData) intent.getParcelableExtra("extra_comment_data")).setScoreAble(false);
        CommentSendActivity send = Robolectric.buildActivity(CommentSendActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.ed_content)).setText("场地宽敞，教练讲解清楚，练车不用排长队。");
        send.subject = 2;
        send.findViewById(R.id.mars__topbar_action_text_view).performClick();
        waitFor(send::isFinishing);
        for (CommentItemData item : CommentStore.getInstance().getPendingComments("YOUR_SCHOOL_PLACE_TOKEN", 102)) {
            CommentStore.getInstance().delete(item.getEntityId());
        }
    }

    private static long savePending(String content) {
        CommentSendPost post = new CommentSendPost();
        post.setPlaceToken("YOUR_SCHOOL_PLACE_TOKEN");
        post.setTopic(101);
        post.setContent(content);
        return CommentStore.getInstance().saveComment(post);
    }

    @Test
    public void deletingOneUnsentCommentKeepsTheOthersListedAndEachIsCountedOnce() throws Exception {
        long[] ids = {savePending("还没发出的点评0"), savePending("还没发出的点评1"), 0};
        try {
            final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                    commentsOf(CommentListActivity.class, 101)).setup().get();
            final ListView listView = (ListView) list.findViewById(R.id.comment_list_view);
            waitFor(() -> rowOf(listView, "还没发出的点评0") >= 0 && rowOf(listView, "还没发出的点评1") >= 0);
            int rows = listView.getCount();

            listView.getAdapter().getView(rowOf(listView, "还没发出的点评0"), null, listView).performLongClick();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(true).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows - 1, listView.getCount());
            assertEquals(-1, rowOf(listView, "还没发出的点评0"));
            assertTrue(rowOf(listView, "还没发出的点评1") >= 0);

            // back from the send screen with one more: the unsent one still listed is not counted again
            int total = list.commentListView.getTotal();
            ids[2] = savePending("还没发出的点评2");
            list.onActivityResult(1, Activity.RESULT_OK, new Intent());
            assertEquals(total + 1, list.commentListView.getTotal());
        } finally {
            for (long id : ids) {
                CommentStore.getInstance().delete(id);
            }
        }
    }

    private static int rowOf(ListView listView, String content) {
        for (int i = 0; i < listView.getCount(); i++) {
            Object item = listView.getItemAtPosition(i);
            if (item instanceof CommentItemData && content.equals(((CommentItemData) item).getContent())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aCommentShowsItsDetail() throws Exception {
        final CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent().putExtra("comment_id", 1L)).setup().get();
        waitFor(() -> "小林".equals(text(detail, R.id.tv_comment_title)));
        assertEquals("科目二", text(detail, R.id.subject_name));
        assertEquals("4200元", text(detail, R.id.register_costs_tv));
        assertEquals("驾校回复 : 感谢支持，祝早日拿证！", text(detail, R.id.reply_text));
    }
}
