package cn.callalin.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.android.jupiter.JupiterInstance;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventRegistry;

import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void theTagsOfTheAppsProviderAndOfItsFeaturesReachThePushService() throws Exception {
        PushManager push = PushManager.getInstance();
        push.setTagProvider(new TagProvider() {
            @Override
            public List<String> getPushTags() {
                return Arrays.asList("/user/features/is_real_jiakao_user:true", "telepathy");
            }
        });
        push.doInit();
        assertTrue(push.isRegistered());
        assertTrue(push.getTags().containsAll(Arrays.asList("/user/features/is_real_jiakao_user:true", "telepathy")));

        // A feature that changes value swaps its tag on the push service once the change is uploaded.
        final Map<String, Map<String, FeatureStore.FeatureEntry>> saved = new HashMap<>();
        FeatureStorage storage = new FeatureStorage() {
            public Map<String, FeatureStore.FeatureEntry> load(String namespace) {
                return saved.containsKey(namespace) ? saved.get(namespace) : new HashMap<String, FeatureStore.FeatureEntry>();
            }

            public void save(String namespace, Map<String, FeatureStore.FeatureEntry> entries) {
                saved.put(namespace, new HashMap<>(entries));
            }
        };
        JupiterInstance jupiter = JupiterManager.getInstance().getOrCreate("push-test", storage, new EventRegistry());
        jupiter.getFeatures().setProperty("/user/drive_license/status", "KEMU_1");
        jupiter.getFeatures().markUploaded("/user/drive_license/status");
        jupiter.getFeatures().setProperty("/user/drive_license/status", "KEMU_2");
        push.setTag("/user/drive_license/status:KEMU_1");
        jupiter.uploadUnuploadedFeatures("");
        for (int i = 0; i < 250 && !push.getTags().contains("/user/drive_license/status:KEMU_2"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(push.getTags().contains("/user/drive_license/status:KEMU_2"));
        assertFalse(push.getTags().contains("/user/drive_license/status:KEMU_1"));
        assertEquals(0, push.getChannelList().size());
    }
}
