package cn.callalin.android.comment.activity;

import static cn.callalin.android.comment.CommentTestSupport.PLACE_TOKEN;
import static cn.callalin.android.comment.CommentTestSupport.TOPIC;
import static cn.callalin.android.comment.CommentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.comment.CommentTestSupport;
import cn.callalin.android.comment.list.CommentListView;
import cn.callalin.stubs.apiserver.ApiServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import comment.android.mucang.cn.comment_core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The reply screen: the content rules, publishing with a picked image, replying to a comment; the
 * comment list of the same topic shows what was published at its top.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyCommentLayoutActivityTest {
    private static final String LIST = "/comment.api.example/api/open/dianping/list.htm?placeToken="
            + PLACE_TOKEN + "&topic=" + TOPIC;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        CommentTestSupport.startServer(folder.newFolder("data"));
        CommentTestSupport.signIn("token-u1001");
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private ReplyCommentLayoutActivity open(long replyId) {
        Intent intent = new Intent()
                .putExtra(ReplyCommentLayoutActivity.EXTRA_REPLY_ID, replyId)
                .putExtra(ReplyCommentLayoutActivity.EXTRA_PLACE_TOKEN, PLACE_TOKEN)
                .putExtra(ReplyCommentLayoutActivity.EXTRA_TOPIC, TOPIC);
        return Robolectric.buildActivity(ReplyCommentLayoutActivity.class, intent).setup().get();
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.reply_content_et)).setText(text);
        activity.findViewById(R.id.reply_send_btn).performClick();
    }

    @Test
    public void anEmptyCommentIsRefused() {
        ReplyCommentLayoutActivity activity = open(-1);
        send(activity, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tooShortAndTooLongCommentsAreRefused() {
        ReplyCommentLayoutActivity activity = open(-1);
        send(activity, "  好题   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少输入6个字的评价", ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            text.append('字');
        }
        send(activity, text.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入的文字请不要超过200字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCommentWithAPickedImageIsPublishedAndShownFirstInTheList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final CommentListView list = new CommentListView(host, PLACE_TOKEN, TOPIC);
        host.setContentView((View) list.getListViewDisplay());
        list.loadData();
        waitFor(() -> list.getDataList().size() == 10);

        ReplyCommentLayoutActivity activity = open(-1);
        activity.findViewById(R.id.reply_image_layout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(folder.getRoot(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.reply_image_badge)).getText().toString());

        send(activity, "配图说明一下这个路口的让行顺序");
        assertTrue(activity.isFinishing());
        waitFor(() -> list.getDataList().size() == 11);
        assertEquals("配图说明一下这个路口的让行顺序", list.getDataList().get(0).getContent());
        assertEquals("小林", list.getDataList().get(0).getAuthor().getNickname());

        JSONObject stored = CommentTestSupport.serverItems(LIST).getJSONObject(0);
        assertEquals(list.getDataList().get(0).getId(), stored.getLongValue("id"));
        assertTrue(stored.getString("imageList"), stored.getString("imageList").startsWith(ApiServer.baseUrl() + "/_uploads/"));
        list.release();
    }

    @Test
    public void theReplyButtonOfAListRowOpensTheScreenThatPublishesAReplyToThatComment() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final CommentListView list = new CommentListView(host, PLACE_TOKEN, TOPIC);
        host.setContentView((View) list.getListViewDisplay());
        list.loadData();
        waitFor(() -> list.getDataList().size() == 10);
        shadowOf(Looper.getMainLooper()).idle();

        View row = ((android.widget.ListView) ((cn.callalin.android.comment.fetchMore.impl.FetchMoreListView)
                list.getListViewDisplay()).getRefreshableView()).getChildAt(1);
        row.findViewById(R.id.comment__reply).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(111L, started.getLongExtra(ReplyCommentLayoutActivity.EXTRA_REPLY_ID, 0));

        ReplyCommentLayoutActivity activity = Robolectric.buildActivity(ReplyCommentLayoutActivity.class, started).setup().get();
        send(activity, "同意，应该减速让行才对");
        waitFor(() -> list.getDataList().size() == 11);
        JSONArray stored = CommentTestSupport.serverItems(LIST);
        assertEquals("同意，应该减速让行才对", stored.getJSONObject(0).getString("content"));
        assertEquals(111, stored.getJSONObject(0).getIntValue("replyId"));
        list.release();
    }
}
