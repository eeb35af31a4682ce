package cn.callalin.android.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.jupiter.event.EventRegistry;
import cn.callalin.android.jupiter.event.JupiterEvent;
import cn.callalin.android.push.PushManager;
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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class JupiterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        File data = folder.newFolder("data");
        write(data, "collections/user-features.json", "[]");
        write(data, "feature-api.example/api/open/user/feature.htm.json",
                "{\"@\": \"create\", \"collection\": \"user-features\", \"fields\": [\"features\"], \"data\": true}");
        write(data, "feature-api.example/api/open/user/feature-list.htm.json",
                "{\"@\": \"list\", \"collection\": \"user-features\", \"paging\": \"none\"}");
        ApiServer.start(data, 0);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    private static void write(File data, String path, String text) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static class MemoryStorage implements FeatureStorage {
        final Map<String, Map<String, FeatureStore.FeatureEntry>> saved = new HashMap<>();

        public Map<String, FeatureStore.FeatureEntry> load(String namespace) {
            return saved.containsKey(namespace) ? saved.get(namespace) : new HashMap<String, FeatureStore.FeatureEntry>();
        }

        public void save(String namespace, Map<String, FeatureStore.FeatureEntry> entries) {
            saved.put(namespace, new HashMap<>(entries));
        }
    }

    static class ScoreEvent extends JupiterEvent {
        final int score;

        ScoreEvent(int score) {
            super("/event/test/exam_score");
            this.score = score;
        }
    }

    static class ScoreHandler extends AbstractEventHandler<ScoreEvent> {
        ScoreHandler(FeatureStorage storage) {
            super("ScoreHandler", storage);
        }

        @Override
        public boolean interested(String name) {
            return "/event/test/exam_score".equals(name);
        }

        @Override
        public void handleEventWithLocalProperties(ScoreEvent event, FeatureStore localFeatures, FeatureStore features) {
            localFeatures.setInt("exams", localFeatures.getInt("exams", 0) + 1);
            features.setBoolean("passed", event.score >= 90);
        }
    }

    @Test
    public void anEventReachesItsHandlerAndTheFeaturesAreUploadedAndTagged() throws Exception {
        EventRegistry registry = new EventRegistry();
        registry.addEvent("/event/test/exam_score", "考试成绩");
        MemoryStorage storage = new MemoryStorage();
        final JupiterInstance jupiter = JupiterManager.getInstance().getOrCreate("services-test", storage, registry);
        jupiter.addHandler(new ScoreHandler(storage));

        jupiter.dispatchEvent(new ScoreEvent(95));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "true".equals(jupiter.getFeatures().getProperty("passed", null));
            }
        });
        assertEquals("1", storage.saved.get("ScoreHandler").get("exams").getSingleValue());
        try {
            jupiter.dispatchEvent(new JupiterEvent("/event/test/unknown") {
            });
            fail("an unregistered event is refused");
        } catch (IllegalArgumentException expected) {
        }

        PushManager.getInstance().doInit();
        jupiter.uploadAllFeatures("token-1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return jupiter.getFeatures().getEntryMap().get("passed").uploaded;
            }
        });
        JSONArray stored = new JSONObject(read(ApiServer.baseUrl() + "/feature-api.example/api/open/user/feature-list.htm"))
                .getJSONArray("data");
        // other tests of this run may have stored features of their own in the same JupiterManager
        assertEquals("true", new JSONObject(stored.getJSONObject(stored.length() - 1).getString("features")).getString("passed"));
        assertTrue(PushManager.getInstance().getTags().contains("passed:true"));
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
