package cn.callalin.android.download.ui;

import static cn.callalin.android.download.DownloadTestSupport.bytes;
import static cn.callalin.android.download.DownloadTestSupport.idleProgressInterval;
import static cn.callalin.android.download.DownloadTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.DownloadTestSupport;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.downloadmanager.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    private Application app;
    private DownloadTestSupport.FileServer server;
    private DownloadTestSupport.ServiceRunner runner;
    private DownloadManager manager;
    private final List<Long> ids = new CopyOnWriteArrayList<Long>();

    @Before
    public void setUp() throws Exception {
        DownloadTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        server = new DownloadTestSupport.FileServer();
        manager = DownloadManager.getInstance(app);
        runner = new DownloadTestSupport.ServiceRunner(app);
    }

    @After
    public void tearDown() {
        runner.destroy();
        server.stop();
    }

    private File enqueue(String name, String title) throws Exception {
        File file = new File(app.getFilesDir(), name);
        int before = ids.size();
        manager.enqueueForId(new DownloadManager.Request("http://files.example/" + name).setTitle(title)
                .setStorePath(file), ids::add);
        // the id comes before the service is handed the download
        assertTrue(waitFor(null, () -> ids.size() == before + 1));
        return file;
    }

    private DownloadEntity stored(long id) {
        return DownloadDatabase.getDatabase().queryById(DownloadEntity.class, id);
    }

    private View row(DownloadListActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        return activity.adapter.getView(position, null, list);
    }

    @Test
    public void twoDownloadsProgressFinishAndAreListed() throws Exception {
        byte[] game = bytes(160 * 1024, 7);
        byte[] map = bytes(96 * 1024, 3);
        server.put("files.example/game.apk", game, 40);
        server.put("files.example/map.zip", map, 40);
        File gameFile = enqueue("game.apk", "Game");
        File mapFile = enqueue("map.zip", "Map");

        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        assertTrue(waitFor(runner, () -> activity.adapter != null && activity.ongoingList.size() == 2
                && activity.ongoingList.get(0).getDownloadStatus() == 8
                && activity.ongoingList.get(1).getDownloadStatus() == 8));
        assertEquals("下载中...", ((TextView) row(activity, 1).findViewById(R.id.status)).getText().toString());

        Thread.sleep(300);
        idleProgressInterval();
        DownloadEntity first = activity.ongoingList.get(0);
        assertTrue(first.getDownloadedLength() > 0 && first.getDownloadedLength() < game.length);
        int percent = ((ProgressBar) row(activity, 1).findViewById(R.id.progress)).getProgress();
        assertTrue("progress " + percent, percent > 0 && percent < 100);

        assertTrue(waitFor(runner, () -> activity.ongoingList.get(0).getDownloadStatus() == 32
                && activity.ongoingList.get(1).getDownloadStatus() == 32));
        assertArrayEquals(game, Files.readAllBytes(gameFile.toPath()));
        assertArrayEquals(map, Files.readAllBytes(mapFile.toPath()));

        DownloadListActivity reopened = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        assertTrue(waitFor(runner, () -> reopened.adapter != null));
        assertEquals(0, reopened.ongoingList.size());
        assertEquals(2, reopened.finishedList.size());
        assertEquals("Game", ((TextView) row(reopened, 2).findViewById(R.id.title)).getText().toString());
        assertEquals("160K", ((TextView) row(reopened, 2).findViewById(R.id.size)).getText().toString());
        assertEquals("打开", ((Button) row(reopened, 3).findViewById(R.id.action)).getText().toString());
    }

    @Test
    public void pausedDownloadStopsAndResumesWhereItStopped() throws Exception {
        byte[] data = bytes(200 * 1024, 5);
        server.put("files.example/slow.apk", data, 40);
        File file = enqueue("slow.apk", "Slow");
        long id = ids.get(0);
        assertTrue(waitFor(runner, () -> stored(id).getDownloadStatus() == 8));
        Thread.sleep(300);

        manager.pause(id);
        assertTrue(waitFor(runner, () -> stored(id).getDownloadStatus() == 16));
        long kept = file.length();
        assertTrue(kept > 0 && kept < data.length);
        assertEquals(kept, stored(id).getDownloadedLength());
        Thread.sleep(200);
        assertEquals("nothing is written while paused", kept, file.length());

        manager.resume(id);
        assertTrue(waitFor(runner, () -> stored(id).getDownloadStatus() == 32));
        assertEquals("bytes=" + kept + "-", server.ranges.get(0));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadEventsBeforeTheListsArriveLeaveTheScreenRunning() throws Exception {
        // the screen's lists are still being queried
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class).get();
        DownloadEventListener listener = new DownloadEventListener(activity);
        listener.onDownloadStatusChange(new DownloadStatusChange(1, 4, 8));
        listener.onDownloadProgressChange(Collections.singletonList(new DownloadProgress(1, 10, 100)));
        listener.onDownloadCompleted(1);
    }

    @Test
    public void missingFileShowsAsFailedWithItsEndTime() throws Exception {
        long start = System.currentTimeMillis();
        enqueue("missing.apk", "Missing");
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        assertTrue(waitFor(null, () -> activity.adapter != null && activity.ongoingList.size() == 1));

        assertTrue(waitFor(runner, () -> activity.ongoingList.get(0).getDownloadStatus() == 64));
        View row = row(activity, 1);
        assertEquals("下载失败", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("删除", ((Button) row.findViewById(R.id.action)).getText().toString());

        DownloadListActivity reopened = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        assertTrue(waitFor(null, () -> reopened.adapter != null));
        assertEquals(64, reopened.finishedList.get(0).getDownloadStatus());
        assertTrue(reopened.finishedList.get(0).getFinishTime() >= start);
    }
}
