package cn.callalin.android.comment.list;

import static cn.callalin.android.comment.CommentTestSupport.PLACE_TOKEN;
import static cn.callalin.android.comment.CommentTestSupport.TOPIC;
import static cn.callalin.android.comment.CommentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.comment.CommentTestSupport;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreListView;
import cn.callalin.android.comment.request.CommentPublishRequest;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The comment list (controller over its pull-to-refresh list) against the API stand-in: the sample
 * topic has 12 comments, pages are 10.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CommentListView list;

    @Before
    public void setUp() throws Exception {
        CommentTestSupport.startServer(folder.newFolder("data"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new CommentListView(activity, PLACE_TOKEN, TOPIC);
        activity.setContentView((View) list.getListViewDisplay());
    }

    @After
    public void tearDown() {
        list.release();
        ApiServer.stop();
    }

    @Test
    public void loadsTheFirstPageAndTheRestFromTheLoadMoreFooter() throws Exception {
        list.loadData();
        waitFor(() -> list.getDataList().size() == 10);
        assertEquals(112, list.getDataList().get(0).getId());
        assertEquals("小林", list.getDataList().get(0).getAuthor().getNickname());
        assertTrue(list.hasMoreData());

        list.getBottomLoadMoreViewHolder().getView().performClick();
        waitFor(() -> list.getDataList().size() == 12);
        assertEquals(101, list.getDataList().get(11).getId());
        assertFalse(list.hasMoreData());
        assertEquals(View.VISIBLE, list.getBottomNoMoreViewHolder().getView().getVisibility());
    }

    @Test
    public void pullingTheListDownReloadsItFromTheTop() throws Exception {
        list.loadData();
        waitFor(() -> list.getDataList().size() == 10);
        CommentTestSupport.signIn("token-u1002");
        CommentPublishRequest request = new CommentPublishRequest();
        request.setPlaceToken(PLACE_TOKEN);
        request.setTopic(TOPIC);
        request.setContent("刚才又做了一遍，终于做对了");
        new CommentApi(PLACE_TOKEN).publish(request);

        FetchMoreListView listView = (FetchMoreListView) list.getListViewDisplay();
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 600; y += 60) {
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));

        waitFor(() -> list.getDataList().get(0).getId() == 113);
        assertEquals("刚才又做了一遍，终于做对了", list.getDataList().get(0).getContent());
        assertEquals("阿芳", list.getDataList().get(0).getAuthor().getNickname());
        assertEquals(10, list.getDataList().size());
    }

    @Test
    public void afterAFailedRefreshTheNextLoadBringsTheNextPage() throws Exception {
        list.loadData();
        waitFor(() -> list.getDataList().size() == 10);
        File endpoint = new File(folder.getRoot(), "data/comment.api.example/api/open/dianping/list.htm.json");
        File aside = new File(endpoint.getPath() + ".off");
        assertTrue(endpoint.renameTo(aside));
        list.onPullToRefresh();
        waitFor(() -> list.getBottomErrorViewHolder().getView().getVisibility() == View.VISIBLE);
        assertTrue(aside.renameTo(endpoint));

        list.getBottomErrorViewHolder().getView().performClick();
        waitFor(() -> list.getDataList().size() > 10);
        assertEquals(12, list.getDataList().size());
        assertEquals(101, list.getDataList().get(11).getId());
    }
}
