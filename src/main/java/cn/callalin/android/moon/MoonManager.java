package cn.callalin.android.moon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.moon.db.MoonDB;
import cn.callalin.android.moon.db.entity.ExpectAppEntity;
import cn.callalin.android.moon.db.entity.StatisticEntity;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppInfo;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.entity.resource.AppResource;
import cn.callalin.android.moon.event.MoonEvent;
import cn.callalin.android.moon.event.RunDaysEvent;
import cn.callalin.android.moon.httpapi.MoonBaseApi;
import cn.callalin.android.moon.imageloader.MoonImageLoader;
import cn.callalin.android.moon.utils.StatisticsUtil;
import cn.callalin.android.moon.widget.ShowActivity;
import cn.callalin.android.moon.widget.ShowActivityType4;
import cn.callalin.android.moon.widget.ShowActivityType5;
import cn.callalin.android.moon.widget.ShowDialogType3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App recommendation. start() loads the recommended apps from the moon server into the local
 * database and caches their images (and, with auto download on Wi-Fi, their installers). An event
 * of the app (a click, a compared value, the days of use) shows the first recommendation whose
 * strategy it matches, for an app that isn't installed, once its images are cached: as a dialog
 * (show type 3) or a launch screen (4, 5). A launch screen found by checkForLaunchTrigger waits for
 * the next launchTrigger (the next start of the app).
 */
public class MoonManager {

    private static final String TAG = "Moon";
    private static final String PREFS = "moon_settings";
    private static final String KEY_AUTO_DOWNLOAD = "auto_download";
    private static final String KEY_PENDING_APP = "pending_launch_app";
    private static final String KEY_PENDING_RULE = "pending_launch_rule";
    private static final String KEY_SHOW_TIMES = "show_times_";

    public static final String ACTION_SHOW = "show";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_INSTALL = "install";

    private static MoonManager instance;

    private final MoonBaseApi api = new MoonBaseApi();

    private MoonManager() {
    }

    public static synchronized MoonManager getInstance() {
        if (instance == null) {
            instance = new MoonManager();
        }
        return instance;
    }

    /**
     * Loads the recommendations off the UI thread; the callback gets them (an empty list when the
     * service is off or can't be reached) on the UI thread.
     */
    public void start(final ResultCallback<List<App>> callback) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                final List<App> apps = refresh();
                if (callback != null) {
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onReceivedValue(apps);
                        }
                    });
                }
            }
        });
    }

    private List<App> refresh() {
        try {
            if (!api.requestMoonEnable()) {
                LogUtils.i(TAG, "moon is not enabled");
                return Collections.emptyList();
            }
            uploadStatistics();
            checkExpectApps();
            MoonDB db = MoonDB.getInstance();
            List<AppInfo> infos = new ArrayList<AppInfo>();
            for (App known : db.listApps()) {
                AppInfo info = new AppInfo();
                info.setAppId(known.getAppId());
                info.setPackageName(known.getPackageName());
                info.setInstalled(isInstalled(known.getPackageName()));
                info.setDownloaded(isDownloaded(known));
                infos.add(info);
            }
            List<App> apps = api.requestApps(infos);
            if (apps == null) {
                return Collections.emptyList();
            }
            for (App app : apps) {
                App stored = db.findAppByAppId(app.getAppId());
                if (stored != null) {
                    app.setId(stored.getId());
                    if (app.getAppPath() == null) {
                        app.setAppPath(stored.getAppPath());
                    }
                }
            }
            db.updateAppListToDB(apps);
            boolean wifi = "wifi".equals(MiscUtils.getNetworkType());
            for (App app : apps) {
                cacheImages(app);
                if (isAutoDownload() && wifi && !isDownloaded(app) && !isInstalled(app.getPackageName())) {
                    downloadInstaller(app);
                    db.updateApp(app);
                }
            }
            return apps;
        } catch (Exception e) {
            LogUtils.w(TAG, "can't load the recommendations: " + e);
            return Collections.emptyList();
        }
    }

    private void cacheImages(App app) {
        if (app.getStrategies() == null) {
            return;
        }
        for (AppStrategy strategy : app.getStrategies()) {
            AppResource resource = strategy.getAppResource();
            if (resource != null) {
                for (String url : resource.getImageUrls()) {
                    if (MiscUtils.isNotEmpty(url)) {
                        MoonImageLoader.getInstance().cacheImage(url);
                    }
                }
            }
        }
    }

    private void downloadInstaller(App app) {
        if (MiscUtils.isEmpty(app.getDownloadUrl())) {
            return;
        }
        File dir = new File(ActivityTracker.getContext().getFilesDir(), "moon");
        File apk = new File(dir, app.getAppId() + ".apk");
        InputStream in = null;
        OutputStream out = null;
        try {
            dir.mkdirs();
            in = MoonImageLoader.getInstance().getCallalinHttpClient().httpGetRawStream(app.getDownloadUrl());
            if (in == null) {
                return;
            }
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            app.setAppPath(apk.getAbsolutePath());
        } catch (Exception e) {
            LogUtils.w(TAG, "can't download " + app.getDownloadUrl() + ": " + e);
            apk.delete();
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }

    private void uploadStatistics() {
        MoonDB db = MoonDB.getInstance();
        List<StatisticEntity> statistics = db.listStatisticEntityList();
        if (MiscUtils.isEmptyCollection(statistics)) {
            return;
        }
        try {
            if (api.commitStatisticToServer(statistics)) {
                db.delStatisticList(statistics);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "can't send the statistics: " + e);
        }
    }

    /**
     * Apps whose install was started and that are installed now count as installed.
     */
    private void checkExpectApps() {
        MoonDB db = MoonDB.getInstance();
        for (ExpectAppEntity expect : db.listExpectApps()) {
            if (isInstalled(expect.getPackageName())) {
                recordStatistic(expect.getAppId(), expect.getRuleId(), ACTION_INSTALL);
                db.deleteExpectApp(expect);
            }
        }
    }

    /**
     * Whether the event would show a recommendation now.
     */
    public boolean isTrigger(Context context, MoonEvent event) {
        return findMatch(event) != null;
    }

    /**
     * Shows the recommendation that the event matches, if any.
     */
    public void trigger(Context context, MoonEvent event) {
        Match match = findMatch(event);
        if (match != null) {
            show(context, match);
        }
    }

    /**
     * A dialog that the days of use match shows now; a launch screen waits for the next
     * launchTrigger.
     */
    public void checkForLaunchTrigger(Activity activity, RunDaysEvent event) {
        Match match = findMatch(event);
        if (match == null) {
            return;
        }
        if (match.strategy.getShowType() == AppStrategy.SHOW_TYPE_DIALOG) {
            show(activity, match);
        } else {
            prefs().edit()
                    .putLong(KEY_PENDING_APP, match.app.getAppId())
                    .putLong(KEY_PENDING_RULE, match.strategy.getRuleId())
                    .apply();
        }
    }

    /**
     * Shows the launch screen that is due, if it still may show.
     */
    public void launchTrigger(Activity activity) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(KEY_PENDING_APP)) {
            return;
        }
        long appId = prefs.getLong(KEY_PENDING_APP, 0);
        long ruleId = prefs.getLong(KEY_PENDING_RULE, 0);
        prefs.edit().remove(KEY_PENDING_APP).remove(KEY_PENDING_RULE).apply();
        App app = MoonDB.getInstance().findAppByAppId(appId);
        if (app == null) {
            return;
        }
        AppStrategy strategy = app.findStrategy(ruleId);
        if (strategy != null && canShow(app, strategy)) {
            show(activity, new Match(app, strategy));
        }
    }

    private Match findMatch(MoonEvent event) {
        if (event == null) {
            return null;
        }
        for (App app : MoonDB.getInstance().listApps()) {
            if (app.getStrategies() == null) {
                continue;
            }
            for (AppStrategy strategy : app.getStrategies()) {
                if (event.matches(strategy) && canShow(app, strategy)) {
                    return new Match(app, strategy);
                }
            }
        }
        return null;
    }

    private boolean canShow(App app, AppStrategy strategy) {
        if (isInstalled(app.getPackageName())) {
            return false;
        }
        if (strategy.getMaxShowTimes() > 0 && getShowTimes(strategy.getRuleId()) >= strategy.getMaxShowTimes()) {
            return false;
        }
        AppResource resource = strategy.getAppResource();
        if (resource == null) {
            return false;
        }
        for (String url : resource.getImageUrls()) {
            if (MiscUtils.isEmpty(url) || !MoonImageLoader.getInstance().isImageCached(url)) {
                return false;
            }
        }
        return true;
    }

    private void show(Context context, Match match) {
        int showType = match.strategy.getShowType();
        if (showType == AppStrategy.SHOW_TYPE_DIALOG) {
            if (!(context instanceof Activity)) {
                return;
            }
            new ShowDialogType3(context, match.app, match.strategy).show();
        } else {
            Class<?> screen = showType == AppStrategy.SHOW_TYPE_LAUNCH_BUTTON ? ShowActivityType4.class : ShowActivityType5.class;
            Intent intent = new Intent(context, screen);
            intent.putExtra(ShowActivity.EXTRA_APP_ID, match.app.getAppId());
            intent.putExtra(ShowActivity.EXTRA_RULE_ID, match.strategy.getRuleId());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        String key = KEY_SHOW_TIMES + match.strategy.getRuleId();
        prefs().edit().putInt(key, getShowTimes(match.strategy.getRuleId()) + 1).apply();
        recordStatistic(match.app.getAppId(), match.strategy.getRuleId(), ACTION_SHOW);
        StatisticsUtil.onEvent(context, "展示-" + match.app.getAppName());
    }

    private int getShowTimes(long ruleId) {
        return prefs().getInt(KEY_SHOW_TIMES + ruleId, 0);
    }

    /**
     * Installs the app from its downloaded installer; without one, opens its download address.
     */
    public void startAppInstall(String appPath, long appId, long ruleId) {
        Context context = ActivityTracker.getContext();
        recordStatistic(appId, ruleId, ACTION_CLICK);
        StatisticsUtil.onEvent(context, "点击安装");
        App app = MoonDB.getInstance().findAppByAppId(appId);
        if (appPath != null && new File(appPath).isFile()) {
            ExpectAppEntity expect = new ExpectAppEntity();
            expect.setAppId(appId);
            expect.setRuleId(ruleId);
            expect.setPackageName(app != null ? app.getPackageName() : null);
            expect.setCreateTime(System.currentTimeMillis());
            MoonDB.getInstance().insertExpectApp(expect);
            try {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                        new File(appPath)), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
                return;
            } catch (Exception e) {
                LogUtils.w(TAG, "can't start the installer: " + e);
            }
        }
        if (app != null && MiscUtils.isNotEmpty(app.getDownloadUrl())) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownloadUrl()));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(view);
            } catch (Exception e) {
                LogUtils.w(TAG, "can't open " + app.getDownloadUrl() + ": " + e);
            }
        }
    }

    /**
     * Removes the launcher shortcut named appName that opens the given screen.
     */
    public void deleteShortcut(String appName, Class<?> screen) {
        Context context = ActivityTracker.getContext();
        Intent open = new Intent(Intent.ACTION_MAIN);
        open.setClass(context, screen);
        Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        context.sendBroadcast(intent);
    }

    public boolean isAutoDownload() {
        return prefs().getBoolean(KEY_AUTO_DOWNLOAD, false);
    }

    public void setAutoDownload(boolean autoDownload) {
        prefs().edit().putBoolean(KEY_AUTO_DOWNLOAD, autoDownload).apply();
    }

    /**
     * Deletes the cached images and downloaded installers of the recommendations (off the UI
     * thread).
     */
    public void cleanCache() {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                MoonDB db = MoonDB.getInstance();
                for (App app : db.listApps()) {
                    if (app.getStrategies() != null) {
                        for (AppStrategy strategy : app.getStrategies()) {
                            AppResource resource = strategy.getAppResource();
                            if (resource == null) {
                                continue;
                            }
                            for (String url : resource.getImageUrls()) {
                                if (MiscUtils.isNotEmpty(url)) {
                                    new File(MoonImageLoader.getInstance().getStoragePath(url)).delete();
                                }
                            }
                        }
                    }
                    if (app.getAppPath() != null) {
                        new File(app.getAppPath()).delete();
                        app.setAppPath(null);
                        db.updateApp(app);
                    }
                }
            }
        });
    }

    private void recordStatistic(long appId, long ruleId, String action) {
        StatisticEntity statistic = new StatisticEntity();
        statistic.setAppId(appId);
        statistic.setRuleId(ruleId);
        statistic.setAction(action);
        statistic.setCreateTime(System.currentTimeMillis());
        MoonDB.getInstance().insertStatistic(statistic);
    }

    private static boolean isDownloaded(App app) {
        return app.getAppPath() != null && new File(app.getAppPath()).isFile();
    }

    private static boolean isInstalled(String packageName) {
        if (MiscUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ActivityTracker.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static SharedPreferences prefs() {
        return ActivityTracker.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static class Match {
        final App app;
        final AppStrategy strategy;

        Match(App app, AppStrategy strategy) {
            this.app = app;
            this.strategy = strategy;
        }
    }
}
