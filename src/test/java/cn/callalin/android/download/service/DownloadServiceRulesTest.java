package cn.callalin.android.download.service;

import static cn.callalin.android.download.DownloadTestSupport.bytes;
import static cn.callalin.android.download.DownloadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.DownloadTestSupport;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceRulesTest {

    private Application app;
    private DownloadTestSupport.FileServer server;
    private DownloadTestSupport.ServiceRunner runner;
    private DownloadManager manager;
    private final List<Long> ids = new CopyOnWriteArrayList<Long>();
    private final List<DownloadStatusChange> changes = new CopyOnWriteArrayList<DownloadStatusChange>();
    private final DownloadServiceConnection connection = new DownloadServiceConnection() {
        @Override
        public void onDownloadStatusChange(DownloadStatusChange statusChange) {
            changes.add(statusChange);
        }
    };

    @Before
    public void setUp() throws Exception {
        DownloadTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        server = new DownloadTestSupport.FileServer();
        manager = DownloadManager.getInstance(app);
        runner = new DownloadTestSupport.ServiceRunner(app);
        manager.bind(connection);
    }

    @After
    public void tearDown() {
        manager.unbind(connection);
        runner.destroy();
        server.stop();
    }

    private DownloadEntity stored(long id) {
        return DownloadDatabase.getDatabase().queryById(DownloadEntity.class, id);
    }

    @Test
    public void requestHeadersAreSentAndARemovedDownloadLosesItsRowAndFile() throws Exception {
        server.put("files.example/big.apk", bytes(200 * 1024, 9), 40);
        File file = new File(app.getFilesDir(), "big.apk");
        manager.enqueueForId(new DownloadManager.Request("http://files.example/big.apk").setStorePath(file)
                .addRequestHeader("X-Token", "abc"), ids::add);
        assertTrue(waitFor(runner, () -> ids.size() == 1 && stored(ids.get(0)).getDownloadStatus() == 8));
        assertEquals("abc", server.tokens.get(0));

        long id = ids.get(0);
        manager.remove(id);
        assertTrue(waitFor(runner, () -> stored(id) == null));
        assertFalse(file.exists());
        assertTrue(waitFor(runner, () -> changes.get(changes.size() - 1).newStatus == 512));
    }

    @Test
    public void downloadWaitsForAnAllowedNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        server.put("files.example/video.mp4", bytes(8 * 1024, 3), 0);
        manager.enqueueForId(new DownloadManager.Request("http://files.example/video.mp4")
                .setStorePath(new File(app.getFilesDir(), "video.mp4"))
                .setAllowNetworkType(DownloadManager.Request.NETWORK_WIFI), ids::add);
        assertTrue(waitFor(runner, () -> ids.size() == 1 && stored(ids.get(0)).getDownloadStatus() == 4));
        assertTrue(server.tokens.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(runner, () -> stored(ids.get(0)).getDownloadStatus() == 32));
    }
}
