package cn.callalin.android.moon.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.moon.db.MoonDB;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.entity.resource.AppResource;

/**
 * A recommendation shown as a screen. The intent names the app (EXTRA_APP_ID) and the rule that
 * shows it (EXTRA_RULE_ID); EXTRA_SHORTCUT tells that it was opened from a launcher shortcut. While
 * it is open it hears of apps being installed, removed and replaced.
 */
public abstract class ShowActivity extends BaseActivity {

    public static final String EXTRA_APP_ID = "__moon_app_id__";
    public static final String EXTRA_RULE_ID = "__moon_rule_id__";
    public static final String EXTRA_SHORTCUT = "__moon_shortcut__";

    protected long appId;
    protected long ruleId;
    protected boolean shortcut;
    protected String appName;
    protected String appPath;
    protected String appPackageName;
    protected AppResource appResource;

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkgName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                onAppReplaced(pkgName);
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    onAppInstalled(pkgName);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    onAppUninstalled(pkgName);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        appId = intent.getLongExtra(EXTRA_APP_ID, 0);
        ruleId = intent.getLongExtra(EXTRA_RULE_ID, 0);
        shortcut = intent.getBooleanExtra(EXTRA_SHORTCUT, false);
        App app = MoonDB.getInstance().findAppByAppId(appId);
        if (app != null) {
            appName = app.getAppName();
            appPath = app.getAppPath();
            AppStrategy strategy = app.findStrategy(ruleId);
            appResource = strategy == null ? null : strategy.getAppResource();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    public abstract void onAppInstalled(String pkgName);

    public abstract void onAppUninstalled(String pkgName);

    public abstract void onAppReplaced(String pkgName);

    /**
     * Whether the resource is one this screen can show (and keeps it, cast, for showing).
     */
    public abstract boolean checkAppResourceValid();
}
