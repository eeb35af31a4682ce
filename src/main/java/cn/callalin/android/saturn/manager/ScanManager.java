package cn.callalin.android.saturn.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.api.ContactScanApi;
import cn.callalin.android.saturn.api.data.user.ScanResult;
import cn.callalin.android.saturn.data.ConfigData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.ToastHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理后台通讯录匹配任务，保存匹配时间与结果
 */
public class ScanManager {

    public static final String ACTION_SCAN_STATUS_CHANGE = "cn.callalin.android.saturn.ACTION_SCAN_STATUS_CHANGE";

    // 上次扫描的时间
    private static final String KEY_LAST_SCAN_TIME = "__last_scan_time__";
    private static final String KEY_DIALOG_SHOWN_RESULT_OK = "__dialog_shown_result_ok__";
    private static final int SHOW_DIALOG_RESULT_NOT_SHOWN = -1;
    private static final int SHOW_DIALOG_RESULT_OK = 1;
    private static final int SHOW_DIALOG_RESULT_CANCEL = 0;
    // 扫描结果 hash 的 key name
    private static final String KEY_SCAN_HASH = "__scan_token__";
    private static final String KEY_SCAN_RESULT = "__scan_result__";
    private static boolean hadInit;
    private static int autoDuration = 7 * 24 * 3600;
    private static int manualDuration = 24 * 3600;
    static int checkResultDuration = 2 * 60;
    private static ScanManager instance;
    /**
     * This shares the preferences file, the static intervals and hadInit with the other instance,
     * but has its own scanning flag.
     */
    private static ScanManager rankScanInstance;
    private final SharedPreferences sp;
    private volatile boolean scanning;

    private ScanManager() {
        sp = ActivityTracker.getContext().getSharedPreferences("__saturn_s_m__", Context.MODE_PRIVATE);
    }

    /**
     * Debug only. This clears the whole file, for every user.
     */
    public void clearAll() {
        if (ActivityTracker.isDebug()) {
            sp.edit().clear().apply();
        }
    }

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    public static synchronized ScanManager getRankScanInstance() {
        if (rankScanInstance == null) {
            rankScanInstance = new ScanManager();
        }
        return rankScanInstance;
    }

    /**
     * hadInit is static, so only the first call, on either instance, applies the remote config.
     * All intervals are in seconds.
     */
    public synchronized void init() {
        if (!hadInit) {
            hadInit = true;
            final String data = new ConfigData().getScanIntervalConfig();
            if (!MiscUtils.isEmpty(data)) {
                try {
                    IntervalConfig config = JSON.parseObject(data, IntervalConfig.class);
                    if (config != null) {
                        // An entry whose interval field is absent yields 0, which makes that scan
                        // due on every call.
                        autoDuration = (config.getAuto() == null) ? autoDuration : config.getAuto().getInterval();
                        manualDuration = (config.getManual() == null) ? manualDuration : config.getManual().getInterval();
                        // 轮询结果的间隔时间
                        checkResultDuration = config.getCheckResultInterval();
                        // 为了避免轮询间隔过短的问题
                        checkResultDuration = checkResultDuration < 10 ? 10 : checkResultDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 手工触发扫描
     */
    public synchronized void manualScanOrShowDialog() {
        manualScanOrRunConfirm(null);
    }

    /**
     * 触发后台扫描
     */
    public synchronized void forceScan() {
        forceScan(false);
    }

    public synchronized void forceScan(boolean forceLogin) {
        // forceLogin skips the login prompt and lets the scan run without a logged-in user.
        if (isScanning() || (!forceLogin && LoginHelper.needsLogin("强制扫描"))) {
            return;
        }
        doScanBackground(forceLogin, false);
    }

    public synchronized void manualScanOrRunConfirm(Runnable runnable) {
        if (isScanning() || AccountManager.getInstance().getCurrentUser() == null) {
            return;
        }
        // Once the user has declined (result 0), manual scans do nothing.
        if (isOutOfDate(manualDuration)) {
            if (getDialogShownResult() == SHOW_DIALOG_RESULT_NOT_SHOWN) {
                // A caller-supplied runnable replaces the built-in confirm dialog. Setting the
                // dialog result is then the runnable's job.
                if (runnable == null) {
                    showScanConfirmDialog();
                } else {
                    runnable.run();
                }
            } else if (getDialogShownResult() == SHOW_DIALOG_RESULT_OK) {
                doScanBackground(false, false);
            }
        }
    }

    /**
     * 进行自动扫描
     */
    public synchronized void autoScan() {
        if (isScanning() || AccountManager.getInstance().getCurrentUser() == null) {
            return;
        }
        if (isOutOfDate(autoDuration)) {
            // Automatic scans run only after the user has accepted the confirm dialog.
            if (getDialogShownResult() == SHOW_DIALOG_RESULT_OK) {
                doScanBackground(false, true);
            } else if (getDialogShownResult() == SHOW_DIALOG_RESULT_NOT_SHOWN) {
            }
        }
    }

    /**
     * 广播扫码状态改变的消息
     */
    final void sendScanStatusChangeBroadcast(boolean isScanning) {
        // The flag is set before broadcasting, so receivers that call isScanning() see the new
        // state.
        scanning = isScanning;
        ActivityTracker.getContext().sendBroadcast(new Intent(ACTION_SCAN_STATUS_CHANGE));
    }

    /**
     * 弹出是否要进行后台扫描的对话框
     */
    private void showScanConfirmDialog() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = Analytics.createBuilder(activity);
        builder.setTitle("开启通讯录匹配");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.onEvent("被允许扫描通讯录");

                setDialogShownResult(true);
                doScanBackground(false, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.onEvent("被拒绝扫描通讯录");

                setDialogShownResult(false);
            }
        });
        // The user must choose a button, so a decision is always recorded.
        builder.setCancelable(false);
        builder.setMessage("匹配通讯录，看看哪些好友也在这里？");
        builder.show();
    }

    /**
     * Only one scan runs per instance: the flag is set synchronously before the task is queued, so
     * repeated calls return at the check above. With forceDeal the scan runs with no user, but
     * every createKey() is then null, so the token and results are not stored.
     */
    final synchronized void doScanBackground(final boolean forceDeal, final boolean isAuto) {
        if (isScanning()) {
            // 扫描中，直接返回
            return;
        }
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (forceDeal || user != null) {
            // 须登录或者forceDeal为true
            {
                // 未登陆时，赋值一个默认的 authToken
                final String authToken = user == null ? "YOUR_ANONYMOUS_AUTH_TOKEN" : user.getAuthToken();
                // 异步执行
                sendScanStatusChangeBroadcast(true);
                // Every exit from the task, including the early returns inside the loop, reaches
                // the finally block, which clears the scanning flag.
                ActivityTracker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Analytics.onEvent("开始扫描通讯录");

                            ContactScanApi api = new ContactScanApi() {
                                @Override
                                public String getCustomToken() {
                                    return authToken;
                                }
                            };
                            // 1. 上传通讯录
                            String token = getToken();
                            // A stored upload token is reused, so a poll that was cut off
                            // continues without uploading the contacts again.
                            if (token == null) {
                                token = api.upload();
                                saveToken(token);
                            }
                            // 2. 轮询结果
                            int tryCount = ActivityTracker.isDebug() ? 15 : 5;
                            // Polling waits before each attempt. Normally this is 5 ×
                            // checkResultDuration, for example 5 × 120 s = 10 minutes at most. In
                            // debug it is 15 × 5 s = 75 s.
                            for (int i = 0; i < tryCount; i++) {
                                try {
                                    if (ActivityTracker.isDebug()) { // 调试模式
                                        Thread.sleep(5 * 1000);
                                    } else { // 正常模式
                                        Thread.sleep(checkResultDuration * 1000);
                                    }
                                    AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
                                    // The task stops if the user logged out, unless forceDeal is
                                    // set. The early return skips saveToken(null), so the next
                                    // scan resumes polling this token.
                                    if (currentUser == null && !forceDeal) {
                                        return;
                                    }
                                    // The user is compared by auth token, so a scan started for
                                    // one account never writes results under another account's
                                    // keys.
                                    if (currentUser != null && !authToken.equalsIgnoreCase(currentUser.getAuthToken())) {
                                        // 在轮询扫描结果过程中，切换了账号，则旧动作不再继续
                                        return;
                                    }
                                    ScanResult result = api.scanResult(token);
                                    if (result != null) {
                                        dealFetchScanResult(result, isAuto);
                                        break;
                                    }
                                } catch (Exception e) {
                                    // A failed attempt is logged and the next attempt still runs.
                                    e.printStackTrace();
                                }
                            }
                            // The token is cleared even when no result came back, so the next scan
                            // uploads again.
                            saveToken(null);
                        } catch (HttpException e) {
                            e.printStackTrace();
                            DialogHelper.showToast("网络异常");
                        } catch (ApiException e) {
                            e.printStackTrace();

                            Analytics.onEvent("扫描通讯录失败");

                            // Failures of automatic scans stay silent. Manual scans show the
                            // server message, or a default text if it is empty.
                            if (isAuto) {
                                return;
                            }
                            final ApiException tmp = e;
                            ActivityTracker.postOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (MiscUtils.isEmpty(tmp.getMessage())) {
                                        ToastHelper.showToast("匹配失败，请稍后再试");
                                    } else {
                                        ToastHelper.showToast(tmp.getMessage());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                            Analytics.onEvent("扫描通讯录失败");
                        } finally {
                            // This runs in finally, so failed scans also restart the auto and
                            // manual intervals.
                            updateLastSuccessScanTime();
                            sendScanStatusChangeBroadcast(false);
                        }
                    }
                });
            }
        }
    }

    // 检查是否有添加好友的消息
    public boolean hadNews(boolean notify) {
        // With notify set, the stored flag is sent to SaturnNewsManager again.
        String key = createKey("news");
        if (key != null) {
            boolean ret = sp.getBoolean(key, false);
            if (notify) {
                notifyNews(ret);
            }
            return ret;
        }
        return false;
    }

    public String getToken() {
        String key = createKey("fuckToken");
        return key != null ? sp.getString(key, null) : null;
    }

    public void saveToken(String token) {
        String key = createKey("fuckToken");
        if (key != null) {
            sp.edit().putString(key, token).apply();
        }
    }

    public void setNews(boolean val) {
        String key = createKey("news");
        if (key != null) {
            sp.edit().putBoolean(key, val).apply();
            notifyNews(val);
        }
    }

    private void notifyNews(boolean has) {
        if (has) {
            SaturnNewsManager.notifyNewsReceived(SaturnNewsManager.NewsType.ADD_FRIEND);
        } else {
            SaturnNewsManager.notifyNewsDismiss(SaturnNewsManager.NewsType.ADD_FRIEND);
        }
    }

    /**
     * Only non-automatic scans flag news. Automatic scans still store the new hash, so a later
     * scan with the same hash raises nothing.
     */
    final void dealFetchScanResult(ScanResult result, boolean isAuto) {
        // 后台保存扫描结果
        if (!isAuto) {
            // 非自动扫描时，提示新消息
            notifyNews(result.getHash());
        }
        // This must come after notifyNews(), which compares against the previously stored hash.
        saveHash(result.getHash());
        saveScanResult(result);
    }

    /**
     * 扫描结果的 hash 与本地上次记录的 hash 不同时，提示新消息
     */
    private void notifyNews(String lastHash) {
        // With no stored hash, the result always counts as new.
        String sp = getHash();
        if (sp == null || !lastHash.equalsIgnoreCase(sp)) {
            // 需要更新"新好友"的消息提示
            setNews(true);
        }
    }

    private void saveScanResult(ScanResult result) {
        if (result != null) {
            final String key = ScanManager.this.createKey(KEY_SCAN_RESULT);
            if (key != null) {
                final String json = JSON.toJSONString(result);
                if (!MiscUtils.isEmpty(json)) {
                    try {
                        // JSON is stored as Base64 of its UTF-8 bytes. getScanResult() reverses
                        // this and returns null on any failure.
                        String base64 = Base64.encodeToString(json.getBytes("UTF-8"), Base64.DEFAULT);
                        sp.edit().putString(key, base64).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public ScanResult getScanResult() {
        final String key = createKey(KEY_SCAN_RESULT);
        if (key != null) {
            String base64 = sp.getString(key, null);
            if (!MiscUtils.isEmpty(base64)) {
                try {
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    String json = new String(bytes, "UTF-8");
                    return JSON.parseObject(json, ScanResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public boolean isScanning() {
        return scanning;
    }

    // 上次扫描的时间
    private long getLastScanTime() {
        String key = createKey(KEY_LAST_SCAN_TIME);
        return key != null ? sp.getLong(key, 0) : 0;
    }

    final void updateLastSuccessScanTime() {
        String key = createKey(KEY_LAST_SCAN_TIME);
        if (key != null) {
            sp.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }

    /**
     * All stored values are per user, keyed by name plus callalin id. With no user the key is null,
     * reads return defaults and writes are dropped.
     */
    private String createKey(String key) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : key + "_" + user.getCallalinId();
    }

    private int getDialogShownResult() {
        String key = createKey(KEY_DIALOG_SHOWN_RESULT_OK);
        // -1 means the user has not been asked yet, or nobody is logged in.
        return key != null ? sp.getInt(key, SHOW_DIALOG_RESULT_NOT_SHOWN) : SHOW_DIALOG_RESULT_NOT_SHOWN;
    }

    final void setDialogShownResult(boolean isOk) {
        String key = createKey(KEY_DIALOG_SHOWN_RESULT_OK);
        if (key != null) {
            sp.edit().putInt(key, isOk ? SHOW_DIALOG_RESULT_OK : SHOW_DIALOG_RESULT_CANCEL).apply();
        }
    }

    private void saveHash(String hash) {
        String key = createKey(KEY_SCAN_HASH);
        if (key != null) {
            sp.edit().putString(key, hash).apply();
        }
    }

    private String getHash() {
        String key = createKey(KEY_SCAN_HASH);
        return key != null ? sp.getString(key, null) : null;
    }

    private boolean isOutOfDate(int duration) {
        long lastTime = getLastScanTime();
        // The seconds are widened to long before multiplying; for example 604800 s becomes
        // 604800000 ms without int overflow. A last time of 0 (never scanned) is always out of
        // date.
        return System.currentTimeMillis() >= lastTime + duration * 1000L;
    }

    public static class IntervalConfig {
        private ConfigDetail auto;
        private ConfigDetail manual;
        private int checkResultInterval;

        public int getCheckResultInterval() {
            return checkResultInterval;
        }

        public void setCheckResultInterval(int checkResultInterval) {
            this.checkResultInterval = checkResultInterval;
        }

        public ConfigDetail getManual() {
            return manual;
        }

        public void setManual(ConfigDetail manual) {
            this.manual = manual;
        }

        public ConfigDetail getAuto() {
            return auto;
        }

        public void setAuto(ConfigDetail auto) {
            this.auto = auto;
        }
    }

    public static class ConfigDetail {
        private int interval;

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }
    }

    /**
     * The updated result is saved back only when there is a stored result with content.
     */
    public void updateLocalContactFollowStatus(String userId, boolean follow) {
        ScanResult scanResult = getScanResult();
        if (scanResult != null && scanResult.getContent() != null) {
            ScanResult newResult = updateScanResult(scanResult, userId, follow);
            if (newResult != null) {
                saveScanResult(newResult);
            }
        }
    }

    /**
     * This mutates the given result in place and returns the same object. An empty source list
     * leaves it unchanged.
     */
    public ScanResult updateScanResult(ScanResult scanResult, String userId, boolean follow) {
        List<ScanResult.ScanResultItem> generatedList;
        List<ScanResult.ScanResultItem> orgList;
        if (follow) {
            // 从非关注，移动到关注
            generatedList = scanResult.getContent().getUnFollowed();
            orgList = scanResult.getContent().getFollowed();
        } else {
            // 从关注，移动到非关注
            generatedList = scanResult.getContent().getFollowed();
            orgList = scanResult.getContent().getUnFollowed();
        }
        if (MiscUtils.isEmptyCollection(generatedList)) {
            return scanResult;
        }
        List<ScanResult.ScanResultItem> followedList = orgList;
        if (orgList == null) {
            followedList = new ArrayList<ScanResult.ScanResultItem>();
            if (follow) {
                scanResult.getContent().setFollowed(followedList);
            } else {
                scanResult.getContent().setUnFollowed(followedList);
            }
        }
        // The first item whose id matches, ignoring case, is moved. The break right after remove()
        // ends iteration before the list is iterated again.
        for (ScanResult.ScanResultItem item : generatedList) {
            if (item.getUserId().equalsIgnoreCase(userId)) {
                generatedList.remove(item);
                followedList.add(item);
                break;
            }
        }
        return scanResult;
    }

}
