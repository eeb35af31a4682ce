package cn.callalin.android.downloadmanager.gamecenter;

import static cn.callalin.android.download.DownloadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.LoopbackServer;
import cn.callalin.android.download.DownloadTestSupport;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.StatisticEntity;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadRulesTest {

    private DownloadTestSupport.ServiceRunner runner;

    @Before
    public void setUp() throws Exception {
        DownloadTestSupport.reset();
        DownloadTestSupport.setStatic(GameDownloadManager.class, "instance", null);
        DownloadTestSupport.setStatic(GameDownloadDb.class, "instance", null);
        runner = new DownloadTestSupport.ServiceRunner(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        runner.destroy();
    }

    @Test
    public void theUrlIsTheTaskKeyAndIncompleteGameInfoStartsNothing() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        try {
            GameDownloadManager manager = GameDownloadManager.getInstance();
            List<DownloadItem> items = new ArrayList<DownloadItem>();
            List<DownloadItem> answers = new CopyOnWriteArrayList<DownloadItem>();

            manager.startDownloadTask(items, 1001, "坦克大战", GameCenterTest.APK_URL, "", answers::add);
            assertEquals(1, answers.size());
            assertEquals(null, answers.get(0));
            assertTrue(GameDownloadDb.getInstance().getAllTasks().isEmpty());

            manager.startDownloadTask(items, 1001, "坦克大战", GameCenterTest.APK_URL, GameCenterTest.ICON_URL, answers::add);
            assertTrue(waitFor(runner, () -> answers.size() == 2));
            manager.startDownloadTask(items, 1001, "坦克大战", GameCenterTest.APK_URL.toUpperCase().replace("HTTP:", "http:"),
                    GameCenterTest.ICON_URL, answers::add);
            assertTrue(waitFor(runner, () -> answers.size() == 3));
            assertSame(answers.get(1), answers.get(2));
            assertEquals(1, items.size());
            assertEquals(1, GameDownloadDb.getInstance().getAllTasks().size());
        } finally {
            ApiServer.stop();
        }
    }

    @Test
    public void statisticsThatFailToUploadAreKeptUntilAnUploadSucceeds() throws Exception {
        LoopbackServer server = new LoopbackServer();
        try {
            server.answer(500, "{}");
            GameDownloadManager manager = GameDownloadManager.getInstance();
            manager.updateTaskStatusAsync(1001, "u-1", 2);
            assertTrue(waitFor(null, () -> GameDownloadDb.getInstance().listStatisticEntityList().size() == 1));
            List<StatisticEntity> kept = GameDownloadDb.getInstance().listStatisticEntityList();
            assertEquals(2, kept.get(0).getActionId());

            server.answer(200, "{\"success\":true,\"errorCode\":0,\"message\":\"\",\"data\":null}");
            manager.commitAppStatisticToServer(kept, false);
            assertTrue(waitFor(null, () -> GameDownloadDb.getInstance().listStatisticEntityList().isEmpty()));
            LoopbackServer.Request last = server.requests.get(server.requests.size() - 1);
            assertEquals("/game.api.example/api/open/game/statistic/commit.htm", last.path);
            assertTrue(new String(last.body, StandardCharsets.UTF_8).contains("u-1"));
        } finally {
            server.stop();
        }
    }
}
