package cn.callalin.android.sdk.advert.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        File data = folder.newFolder("data");
        File sample = ApiServer.sampleDir();
        for (String path : new String[]{"ad-host.example/api/open/v3/advert-sdk/get.htm.json",
                "ad-host.example/api/open/v3/advert-sdk/get-host.htm.json",
                "ad-host.example/api/open/v3/advert-sdk/preload-images.htm.json"}) {
            copy(new File(sample, path), new File(data, path));
        }
        File image = new File(sample, "moon.api.example/images/page1.png");
        copy(image, new File(data, "ad-host.example/images/a.png"));
        copy(image, new File(data, "ad-host.example/images/b.png"));
        write(new File(data, "collections/adverts.json"), "[{\"id\": 300, \"showType\": 0, \"list\": ["
                + "{\"advertId\": 3001, \"title\": \"驾校报名立减\", \"imageUrl\": \"http://ad-host.example/images/a.png\","
                + " \"clickUrl\": \"http://share.m.app.example/qichepeilian/\", \"showDurationMs\": 2000},"
                + "{\"advertId\": 3002, \"title\": \"陪练体验课\", \"imageUrl\": \"http://ad-host.example/images/b.png\","
                + " \"clickUrl\": \"http://share.m.app.example/qichepeilian/\", \"showDurationMs\": 3000}]}]");
        ApiServer.start(data, 0);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    private static void copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath());
    }

    private static void write(File file, String text) throws Exception {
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

    static class Events implements AdListener {
        final List<String> events = new ArrayList<>();

        public void onAdLoaded(List<AdItemHandler> handlers) {
            events.add("loaded " + handlers.size());
        }

        public void onReceiveError(Throwable throwable) {
            events.add("error");
        }

        public void onAdDismiss() {
            events.add("dismiss");
        }

        public void onLeaveApp() {
            events.add("leave");
        }
    }

    @Test
    public void anAdViewShowsTheTwoAdsOfItsSpaceInTurnAndNothingForASpaceWithoutAds() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Events shown = new Events();
        AdView adView = new AdView(host);
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(300).build(), shown);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shown.events.isEmpty();
            }
        });
        assertEquals("[loaded 2]", shown.events.toString());
        ViewPager pages = (ViewPager) adView.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, pages.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pages.getCurrentItem());

        final Events none = new Events();
        AdView empty = new AdView(host);
        AdManager.getInstance().loadAd(empty, new AdOptions.Builder(52).build(), none);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !none.events.isEmpty();
            }
        });
        assertEquals("[error]", none.events.toString());
        assertEquals(0, empty.getChildCount());
        adView.destroy();
    }
}
