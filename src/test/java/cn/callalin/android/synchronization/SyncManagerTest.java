package cn.callalin.android.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.data.SyncResult;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.stubs.apiserver.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;

    @Before
    public void startServer() throws Exception {
        data = folder.newFolder("data");
        write("collections/practice-sync.json", "[]");
        ApiServer.start(data, 0);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void uploadsRecordedActionsOfTheCarStyleAndKeepsThemWhenTheServerFails() throws Exception {
        SyncManager manager = SyncManager.getInstance();
        manager.recordWrongAnswer("12101", KemuStyle.KEMU_1, CarStyle.XIAO_CHE);
        manager.syncFavorite("12201", Action.ADD, KemuStyle.KEMU_1, CarStyle.XIAO_CHE);
        manager.recordRightAnswer("14101", KemuStyle.KEMU_1, CarStyle.HUO_CHE);
        ActionStore store = new ActionStore(RuntimeEnvironment.getApplication());

        SyncResult failed = manager.startSync(null, CarStyle.XIAO_CHE, KemuStyle.KEMU_NULL, false, null, true);
        assertFalse(failed.isSuccess());
        assertEquals(2, store.pending("xiaoche", "").length());
        assertNull(manager.getLastSyncDate(CarStyle.XIAO_CHE));

        write("jiakao.api.example/api/open/practice/sync.htm.post.json", "{\"@\":\"create\",\"collection\":\"practice-sync\"}");
        write("jiakao.api.example/api/open/practice/sync.htm.json", "{\"@\":\"list\",\"collection\":\"practice-sync\",\"paging\":\"none\"}");
        SyncResult done = manager.startSync(null, CarStyle.XIAO_CHE, KemuStyle.KEMU_NULL, false, null, true);
        assertTrue(done.isSuccess());
        assertEquals(0, store.pending("xiaoche", "").length());
        assertEquals(1, store.pending("huoche", "").length());
        assertNotNull(manager.getLastSyncDate(CarStyle.XIAO_CHE));

        JSONObject item = new JSONObject(read(ApiServer.baseUrl() + "/jiakao.api.example/api/open/practice/sync.htm"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("xiaoche", item.getString("carStyle"));
        JSONArray actions = new JSONArray(item.getString("actions"));
        assertEquals(2, actions.length());
        assertEquals("12101", actions.getJSONObject(0).getString("questionId"));
        assertEquals("error_count", actions.getJSONObject(0).getString("type"));
    }

    @Test
    public void theSequencePracticePositionOutlivesASuccessfulSync() throws Exception {
        write("jiakao.api.example/api/open/practice/sync.htm.post.json", "{\"@\":\"create\",\"collection\":\"practice-sync\"}");
        write("jiakao.api.example/api/open/practice/sync.htm.json", "{\"@\":\"list\",\"collection\":\"practice-sync\",\"paging\":\"none\"}");
        resetSingletons();
        try {
            PracticeSyncManager.getInstance().savePracticeIndex(57, KemuStyle.KEMU_1, CarStyle.XIAO_CHE);
            assertTrue(SyncManager.getInstance().startSync(null, CarStyle.XIAO_CHE, KemuStyle.KEMU_NULL, false, null, true).isSuccess());
            assertEquals(57, PracticeSyncManager.getInstance().getPracticeIndex(KemuStyle.KEMU_1, CarStyle.XIAO_CHE));
        } finally {
            resetSingletons();
        }
    }

    /** The managers keep the database of the test that made them; this test's own are made afresh. */
    private static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{SyncManager.class, PracticeSyncManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void write(String path, String text) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
