package cn.callalin.android.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.LoopbackServer;
import cn.callalin.android.core.config.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {

    private static final String URL = "http://dl.example/app.apk";

    private LoopbackServer server;
    private byte[] data;
    private File target;
    private final List<Integer> progress = new CopyOnWriteArrayList<Integer>();
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile File completed;

    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int percent) {
            progress.add(percent);
        }

        @Override
        public void onRetry(int retryNum) {
        }

        @Override
        public void onComplete(File savedFile) {
            completed = savedFile;
            done.countDown();
        }

        @Override
        public void onError() {
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
        data = new byte[100 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        server.serveFile(data);
        target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.apk");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadCompletesAndReportsProgress() throws Exception {
        AppDownloader.getInstance().startDownload(URL, target, listener);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(target, completed);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        assertEquals("/dl.example/app.apk", server.requests.get(0).path);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        List<Integer> sorted = new java.util.ArrayList<Integer>(progress);
        Collections.sort(sorted);
        assertEquals(sorted, progress);
    }

    @Test
    public void stoppedDownloadResumesWithARangeRequest() throws Exception {
        FileOutputStream out = new FileOutputStream(target);
        out.write(data, 0, 40000);
        out.close();
        DownloadDbManager.getInstance().insertRecords(URL, Collections.singletonMap(0, 40000), data.length);

        AppDownloader.getInstance().startDownload(URL, target, listener);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("bytes=40000-", server.requests.get(0).range);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        assertTrue(DownloadDbManager.getInstance().getDownloadedLengths(URL).isEmpty());
    }
}
