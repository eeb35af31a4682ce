package cn.callalin.android.downloadmanager.gamecenter;

import static cn.callalin.android.download.DownloadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadTestSupport;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;
import cn.callalin.android.downloadmanager.gamecenter.service.DownloadMonitorService;
import cn.callalin.android.downloadmanager.gamecenter.service.PackageChangeReceiver;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    static final String APK_URL = "http://game.cdn.example/apks/tank.apk";
    static final String ICON_URL = "http://game.cdn.example/icons/tank.png";

    private Application app;
    private DownloadTestSupport.ServiceRunner runner;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        DownloadTestSupport.reset();
        DownloadTestSupport.setStatic(GameDownloadManager.class, "instance", null);
        DownloadTestSupport.setStatic(GameDownloadDb.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        runner = new DownloadTestSupport.ServiceRunner(app);
    }

    @After
    public void tearDown() {
        runner.destroy();
    }

    static Intent gameIntent(Context context) {
        return new Intent(context, GameDownloadActivity.class).putExtra("gameId", 1001L).putExtra("title", "坦克大战")
                .putExtra("url", APK_URL).putExtra("iconUrl", ICON_URL);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadScreenListsTheGameAndDownloadsIt() throws Exception {
        GameDownloadActivity activity = Robolectric.buildActivity(GameDownloadActivity.class, gameIntent(app)).setup().get();

        assertTrue(waitFor(runner, () -> activity.adapter != null && activity.adapter.getCount() == 1
                && activity.adapter.getDownloadItem(0).downloadEntity.getDownloadStatus() == 32));
        DownloadItem item = activity.adapter.getDownloadItem(0);
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("坦克大战", text(row, R.id.tvTitle));
        assertEquals("安装", text(row, R.id.tvMenu));
        assertEquals("下载完成  549B/549B", text(row, R.id.tvSize));
        assertEquals(View.GONE, activity.noGameView.getVisibility());
        assertTrue(waitFor(runner, () -> "com.example.tankgame".equals(item.taskEntity.getPackageName())));

        TaskEntity stored = GameDownloadDb.getInstance().getTaskByGameId(1001);
        assertEquals(APK_URL, stored.getUrl());
        assertEquals(item.downloadEntity.getId().longValue(), stored.getDownloadId());
        assertEquals(549, new java.io.File(item.downloadEntity.getStorePath()).length());
    }

    @Test
    public void gameCentreUrlsOpenTheirPagesThroughTheRouter() throws Exception {
        PageJumpActivity.register((CallalinApplication) app);
        Robolectric.buildActivity(PageJumpActivity.class, new Intent(app, PageJumpActivity.class)
                .putExtra("baseURL", "mc-gamedownload://gamedownload/open")).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), opened.getComponent().getClassName());
        assertEquals("file:///android_asset/web/index.html?mc-web-hardware=false", opened.getStringExtra("baseURL"));
        // the page is the app's own
        app.getAssets().open("web/index.html").close();

        String[] urls = {"mc-gamedownload://gamedownload/open_detail?id=7", "http://game.nav.callalin.cn/center/open",
                "http://game.nav.callalin.cn/center/open_detail?id=7"};
        for (String url : urls) {
            assertTrue(url, UrlDispatcher.handle(url));
            opened = shadowOf(app).getNextStartedActivity();
            assertEquals(HTML5WebView2.class.getName(), opened.getComponent().getClassName());
            assertEquals(url, url.contains("open_detail"),
                    opened.getStringExtra("baseURL").endsWith("&module=detail&enterin=true&id=7"));
        }
    }

    @Test
    public void monitorRecordsTheApkPackageAndTheInstallIsReported() throws Exception {
        ServiceController<DownloadMonitorService> monitor = Robolectric.buildService(DownloadMonitorService.class).create();
        CallalinWebView webView = new CallalinWebView(app);
        Uri enterin = Uri.parse("mc-web://gamedownload/enterin");
        GameDownloadManager manager = GameDownloadManager.getInstance();
        ProtocolRegistry.get(enterin).doIt(new WeakReference<CallalinWebView>(webView), enterin, "cb");
        List<DownloadItem> items = new ArrayList<DownloadItem>();
        manager.startDownloadTask(items, 1001, "坦克大战", APK_URL, ICON_URL, null);

        // the monitor reads the package name off the finished APK and keeps it with the task
        assertTrue(waitFor(runner, () -> "com.example.tankgame".equals(
                GameDownloadDb.getInstance().getTaskByGameId(1001).getPackageName())));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(2, manager.queryInstallState(1001));

        DownloadItem item = items.get(0);
        item.taskEntity = GameDownloadDb.getInstance().getTaskByGameId(1001);
        // the download item as the download screen holds it once the events came
        item.downloadEntity = DownloadDatabase.getDatabase().queryById(DownloadEntity.class, item.downloadEntity.getId());
        manager.installApk(Robolectric.buildActivity(Activity.class).setup().get(), item);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.tankgame";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // the system's broadcast, handed to the receiver that the manifest names for it (Robolectric's own
        // delivery ignores the filter's data scheme)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tankgame"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(PackageChangeReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new PackageChangeReceiver().onReceive(app, added);

        long downloadId = item.downloadEntity.getId();
        assertTrue(waitFor(runner, () -> DownloadDatabase.getDatabase().queryById(DownloadEntity.class, downloadId) == null));
        assertNull(manager.getCurrentTask());
        assertEquals(3, manager.queryInstallState(1001));
        String script = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(script);
        assertTrue(script, script.startsWith("javascript:updateGameStatus(") && script.contains("\"status\":3"));
        monitor.destroy();
    }
}
