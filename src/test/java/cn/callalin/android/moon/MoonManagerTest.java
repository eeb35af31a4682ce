package cn.callalin.android.moon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.moon.event.CompareEvent;
import cn.callalin.android.moon.event.RunDaysEvent;
import cn.callalin.android.moon.imageloader.MoonImageLoader;
import cn.callalin.android.moon.widget.ShowActivityType4;
import cn.callalin.android.moon.widget.ShowActivityType5;
import cn.callalin.android.moon.widget.ShowDialogType3;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MoonManagerTest {

    private static final String IMAGES = "http://moon.api.example/images/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        File data = folder.newFolder("data");
        File sample = ApiServer.sampleDir();
        for (String path : new String[]{"moon.api.example/api/open/p/enable.htm.json",
                "moon.api.example/api/open/s/stats2.htm.json", "moon.api.example/api/open/s/check.htm.json",
                "moon.api.example/images/page1.png", "moon.api.example/images/page2.png",
                "moon.api.example/images/button.png", "moon.api.example/images/dialog.png"}) {
            File to = new File(data, path);
            to.getParentFile().mkdirs();
            Files.copy(new File(sample, path).toPath(), to.toPath());
        }
        String pages = "[\"" + IMAGES + "page1.png\", \"" + IMAGES + "page2.png\"]";
        String apps = "[{\"appId\": 1001, \"appName\": \"学车助手\", \"packageName\": \"com.example.xuechezhushou\","
                + " \"downloadUrl\": \"http://moon.api.example/apk/xuechezhushou.apk\", \"strategies\": ["
                + "{\"ruleId\": 1, \"eventName\": \"moon1\", \"eventValue\": 0, \"showType\": 4,"
                + " \"resource\": {\"imgUrl\": " + pages + ", \"buttonUrl\": \"" + IMAGES + "button.png\"}},"
                + "{\"ruleId\": 2, \"eventName\": \"moon2\", \"eventValue\": 90, \"showType\": 3,"
                + " \"resource\": {\"bgUrl\": \"" + IMAGES + "dialog.png\", \"buttonUrl\": \"" + IMAGES + "button.png\"}},"
                + "{\"ruleId\": 3, \"eventName\": \"yiche-ershou\", \"showType\": 5, \"resource\": {\"imgUrl\": " + pages + "}}]}]";
        File check = new File(data, "moon.api.example/api/open/p/check3.htm.json");
        Files.write(check.toPath(), apps.getBytes(StandardCharsets.UTF_8));
        ApiServer.start(data, 0);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Starts the manager and waits until it has the apps and their images.
     */
    static List<App> loadApps() throws Exception {
        final List<App> loaded = new ArrayList<>();
        MoonManager.getInstance().start(new ResultCallback<List<App>>() {
            @Override
            public void onReceivedValue(List<App> apps) {
                loaded.addAll(apps);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                MoonImageLoader images = MoonImageLoader.getInstance();
                return !loaded.isEmpty() && images.isImageCached(IMAGES + "page1.png") && images.isImageCached(IMAGES + "page2.png")
                        && images.isImageCached(IMAGES + "button.png") && images.isImageCached(IMAGES + "dialog.png");
            }
        });
        return loaded;
    }

    @Test
    public void theRecommendedAppShowsAsItsDialogAndLaunchScreensWhenTheirEventsCome() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<App> loaded = loadApps();
        assertEquals("学车助手", loaded.get(0).getAppName());

        // A score below the rule's 90 shows nothing; 95 shows the dialog.
        assertFalse(MoonManager.getInstance().isTrigger(host, new CompareEvent("moon2", 80, CompareEvent.COMPARE_GREATER_OR_EQUAL)));
        MoonManager.getInstance().trigger(host, new CompareEvent("moon2", 95, CompareEvent.COMPARE_GREATER_OR_EQUAL));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowDialogType3);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btnStart) != null);

        // The run-days rule makes its launch screen due; the next launch shows it.
        MoonManager.getInstance().checkForLaunchTrigger(host, new RunDaysEvent("moon1"));
        MoonManager.getInstance().launchTrigger(host);
        Intent launch = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowActivityType4.class.getName(), launch.getComponent().getClassName());
        ShowActivityType4 launchScreen = Robolectric.buildActivity(ShowActivityType4.class, launch).setup().get();
        assertFalse(launchScreen.isFinishing());
        assertEquals(2, ((ViewPager) launchScreen.findViewById(R.id.launch_view_pager)).getAdapter().getCount());
        MoonManager.getInstance().launchTrigger(host);
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        MoonManager.getInstance().trigger(host, new ClickEvent("yiche-ershou"));
        Intent click = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowActivityType5.class.getName(), click.getComponent().getClassName());
        ShowActivityType5 pagesScreen = Robolectric.buildActivity(ShowActivityType5.class, click).setup().get();
        assertFalse(pagesScreen.isFinishing());
        assertEquals(2, ((ViewPager) pagesScreen.findViewById(R.id.launch_view_pager)).getAdapter().getCount());
    }

    @Test
    public void anInstallerDownloadedOnWifiIsHandedToTheInstallerReadable() throws Exception {
        byte[] apk = "an installer".getBytes(StandardCharsets.UTF_8);
        File served = new File(folder.getRoot(), "data/moon.api.example/apk/xuechezhushou.apk");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), apk);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        MoonManager.getInstance().setAutoDownload(true);
        loadApps();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoonManager.getInstance().trigger(host, new CompareEvent("moon2", 95, CompareEvent.COMPARE_GREATER_OR_EQUAL));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStart).performClick();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream in = app.getContentResolver().openInputStream(install.getData());
        assertArrayEquals(apk, IoUtils.readBytes(in));
    }
}
