package cn.callalin.android.comment.view;

import static cn.callalin.android.comment.CommentTestSupport.PLACE_TOKEN;
import static cn.callalin.android.comment.CommentTestSupport.TOPIC;
import static cn.callalin.android.comment.CommentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;

import cn.callalin.android.comment.CommentTestSupport;
import cn.callalin.android.comment.common.CommentAware;
import cn.callalin.android.comment.common.CommentConfig;
import cn.callalin.android.comment.config.CommentOptions;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreListView;
import cn.callalin.stubs.apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The comment block of a page: the topic's jinghua comments and count come first, the pages of all
 * comments follow as the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentLayoutTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        CommentTestSupport.startServer(folder.newFolder("data"));
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private CommentLayout openLayout() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final CommentLayout layout = new CommentLayout(host);
        host.setContentView(layout);
        layout.reset(new CommentOptions().setPlaceToken(PLACE_TOKEN).setTopic(TOPIC).setShowZan(true));
        layout.loadData();

        waitFor(() -> layout.commentListController.getDataList().size() == 2);
        return layout;
    }

    @Test
    public void showsTheJinghuaCommentsFirstAndPagesTheRestInOnScroll() throws Exception {
        final CommentLayout layout = openLayout();
        assertEquals("车友分析（12）", layout.inputHeader.getCommentCount().getText().toString());
        assertEquals(112, layout.commentListController.getDataList().get(0).getId());
        assertEquals(109, layout.commentListController.getDataList().get(1).getId());

        final ListView listView = (ListView) ((FetchMoreListView) layout.commentListController.getListViewDisplay()).getRefreshableView();
        waitFor(() -> {
            listView.setSelection(listView.getCount() - 1);
            return layout.commentListController.getDataList().size() == 12;
        });
        assertEquals(112, layout.commentListController.getDataList().get(2).getId());
        assertEquals(103, layout.commentListController.getDataList().get(11).getId());
        layout.destroy();
    }

    @Test
    public void aPullToRefreshShowsTheNewFirstPageUnderTheJinghuaComments() throws Exception {
        final CommentLayout layout = openLayout();
        layout.commentListController.onPullToRefresh();

        waitFor(() -> layout.commentListController.getDataList().size() == 12);
        assertEquals(109, layout.commentListController.getDataList().get(1).getId());
        assertEquals(112, layout.commentListController.getDataList().get(2).getId());
        layout.destroy();
    }

    @Test
    public void anOlderJinghuaRequestFinishingAfterAResetKeepsTheNewSessionsData() throws Exception {
        final CommentLayout layout = openLayout();
        final CountDownLatch arrived = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        held.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().contains("jinghua-list")) {
                arrived.countDown();
                try {
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] body = "{\"success\":true,\"errorCode\":0,\"message\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        held.start();
        String base = ApiServer.baseUrl();
        CommentOptions options = new CommentOptions().setPlaceToken(PLACE_TOKEN).setTopic(TOPIC).setShowZan(true);
        System.setProperty(ApiServer.BASE_PROPERTY, "http://127.0.0.1:" + held.getAddress().getPort());
        layout.reset(options);
        layout.loadData();
        arrived.await(10, TimeUnit.SECONDS);
        System.setProperty(ApiServer.BASE_PROPERTY, base);
        layout.reset(options);
        layout.loadData();
        waitFor(() -> layout.commentListController.getDataList().size() == 2);

        answer.countDown();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("mySessionId != sessionId")));
        held.stop(0);
        assertNotNull(layout.jinghuaJsonData);
        layout.destroy();
    }

    @Test
    public void aToutiaoConfigCountsItsCommentsOnTheToutiaoService() throws Exception {
        File count = new File(folder.getRoot(), "data/toutiao-comment.api.example/api/open/dianping/count.htm.json");
        count.getParentFile().mkdirs();
        Files.write(count.toPath(), "{\"count\": 3}".getBytes(StandardCharsets.UTF_8));
        CommentConfig config = new CommentConfig(CommentConfig.App.TOU_TIAO);
        config.setPlaceToken(PLACE_TOKEN);
        config.setTopic(TOPIC);
        final CommentAware aware = new CommentAware(config);

        aware.loadCount();
        waitFor(() -> aware.getCommentCount() == 3);
    }
}
