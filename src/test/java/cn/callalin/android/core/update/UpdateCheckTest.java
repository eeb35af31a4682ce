package cn.callalin.android.core.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.R;

import cn.callalin.android.core.activity.UpdateInfoActivity;
import cn.callalin.android.core.api.LoopbackServer;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.CacheKeyStrategy;
import cn.callalin.android.core.config.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The silent update check opens the update screen for a newer version and does nothing for the
 * installed one (the manifest's versionName, 1.0); 立即更新 downloads the package and offers its install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private LoopbackServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        CacheConfig.getDefault().getCacheStorage().remove(
                new CacheKeyStrategy().getCacheKey("https://update.example/api/open/v3/update/check.htm"));
        server = new LoopbackServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionOpensTheUpdateScreen() {
        server.answer(200, "{\"success\":true,\"data\":{\"version\":\"1.2.0\",\"description\":\"修复问题\","
                + "\"downloadUrl\":\"http://dl.example/app.apk\"}}");

        new AutoCheckTask(UpdateManager.getInstance()).run();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(UpdateInfoActivity.class.getName(), started.getComponent().getClassName());
        CheckUpdateInfo info = (CheckUpdateInfo) started.getSerializableExtra(UpdateInfoActivity.EXTRA_UPDATE_INFO);
        assertEquals("1.2.0", info.getVersion());

        UpdateInfoActivity screen = Robolectric.buildActivity(UpdateInfoActivity.class, started).setup().get();
        assertEquals("最新版本：1.2.0",
                ((TextView) screen.findViewById(R.id.core__update_version)).getText().toString());
        assertEquals("修复问题",
                ((TextView) screen.findViewById(R.id.core__update_description)).getText().toString());
    }

    @Test
    public void sameVersionShowsNothing() {
        server.answer(200, "{\"success\":true,\"data\":{\"version\":\"1.0\"}}");

        new AutoCheckTask(UpdateManager.getInstance()).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, server.requests.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opens the update screen for version 1.2.0 and taps 立即更新.
     */
    private void tapUpdateNowForVersion120() {
        CheckUpdateInfo info = new CheckUpdateInfo();
        info.setVersion("1.2.0");
        info.setDownloadUrl("http://dl.example/app.apk");
        UpdateInfoActivity.show(activity, info);
        UpdateInfoActivity screen = Robolectric.buildActivity(UpdateInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.core__update_ok).performClick();
    }

    @Test
    public void updateNowDownloadsThePackageAndOffersItsInstall() throws Exception {
        byte[] apk = new byte[20 * 1024];
        java.util.Arrays.fill(apk, (byte) 7);
        server.serveFile(apk);
        tapUpdateNowForVersion120();

        Intent install = null;
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aFailedDownloadIsToldToTheUser() throws Exception {
        server.answer(404, "");
        tapUpdateNowForVersion120();

        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下载失败，请检查网络连接后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
