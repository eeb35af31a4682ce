package cn.callalin.android.comment.view;

import static cn.callalin.android.comment.CommentTestSupport.PLACE_TOKEN;
import static cn.callalin.android.comment.CommentTestSupport.TOPIC;
import static cn.callalin.android.comment.CommentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.comment.CommentTestSupport;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreListView;
import cn.callalin.android.comment.list.CommentListView;
import cn.callalin.stubs.apiserver.ApiServer;

import com.alibaba.fastjson.JSONArray;

import comment.android.mucang.cn.comment_core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Zan on a comment row of the list: the first sample comment (id 112) has 5 zans.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentItemViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity host;
    private CommentListView list;

    @Before
    public void setUp() throws Exception {
        CommentTestSupport.startServer(folder.newFolder("data"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new CommentListView(host, PLACE_TOKEN, TOPIC);
        host.setContentView((View) list.getListViewDisplay());
    }

    @After
    public void tearDown() {
        list.release();
        ApiServer.stop();
    }

    private View firstRow() throws Exception {
        list.loadData();
        waitFor(() -> list.getDataList().size() == 10);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) ((FetchMoreListView) list.getListViewDisplay()).getRefreshableView()).getChildAt(0);
    }

    @Test
    public void zanCountsTheTapAtOnceAndSendsItToTheServer() throws Exception {
        CommentTestSupport.signIn("token-u1001");
        View row = firstRow();
        View zan = row.findViewById(R.id.zan_layout);
        assertEquals("5", ((TextView) row.findViewById(R.id.zan_count)).getText().toString());

        zan.performClick();
        assertEquals("6", ((TextView) row.findViewById(R.id.zan_count)).getText().toString());
        assertTrue(zan.isSelected());
        assertFalse(zan.isClickable());
        assertFalse(list.getDataList().get(0).isZanable());

        waitFor(() -> CommentTestSupport.serverItems("/comment.api.example/test/zans.htm").size() == 1);
        JSONArray zans = CommentTestSupport.serverItems("/comment.api.example/test/zans.htm");
        assertEquals(112, zans.getJSONObject(0).getIntValue("dianpingId"));
        assertEquals("u1001", zans.getJSONObject(0).getString("userId"));
    }

    @Test
    public void zanWithoutSigningInOpensTheLoginScreen() throws Exception {
        CommentTestSupport.signIn(null);
        View row = firstRow();
        row.findViewById(R.id.zan_layout).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("cn.callalin.android.account.activity.LoginActivity", started.getComponent().getClassName());
        assertEquals("5", ((TextView) row.findViewById(R.id.zan_count)).getText().toString());
        assertTrue(list.getDataList().get(0).isZanable());
    }
}
