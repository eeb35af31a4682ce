package cn.callalin.android.message.api;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.EventUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.api.data.SlaveInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 直接与服务端交互的管理类
 * */
public class ApiManager {

    private static ApiManager instance = new ApiManager();

    private String apiHost;
    CountDownLatch hostLatch;

    long lastPollTime;
    volatile int sleepTime = 30; // 秒

    private AtomicBoolean running; // 轮询是否已启动
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiManager() {
        initIfNeed(); // 从SharedPreference读取
        running = new AtomicBoolean(false);
    }

    public static ApiManager getInstance() {
        return instance;
    }

    public void onCreate() {
        if (running.compareAndSet(false, true)) {
            startPolling(true);
        }
        LogUtils.d("hadeslee", "ApiManager要开始轮询消息了");
    }

    public void onDestroy() {
        running.set(false);
        mainHandler.removeCallbacksAndMessages(null);
        LogUtils.d("hadeslee", "ApiManager要退出了");
    }

    public void fetchNow() {
        startPolling(false);
    }

    final void startPolling(boolean repeat) {
        ActivityTracker.execute(new PollTask(this, repeat));
    }

    final void handleApiError(ApiException e) {
        try {
            int errorCode = e.getErrorCode();
            ApiResponse response = e.getApiResponse();
            if (response == null) {
                return;
            }
            switch (errorCode) {
                case 302:
                    String host = response.getData().getString("host");
                    if (MiscUtils.isNotEmpty(host)) {
                        apiHost = host;
                        saveApiHost(apiHost);
                    } else {
                        fetchSlaveHost();
                    }
                    break;

                case 404:
                    final SlaveApi slaveApi = getSlaveApi();
                    slaveApi.reportActive();
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initIfNeed() {
        String cachedHost = readCachedHost();
        if (MiscUtils.isNotEmpty(cachedHost)) {
            apiHost = cachedHost;
        } else {
            hostLatch = new CountDownLatch(1);
            ActivityTracker.execute(new HostFetchTask(this));
        }
    }

    final void fetchSlaveHost() throws InternalException, ApiException, HttpException {
        SlaveInfo slaveInfo = new MasterApi().getSlaveInfo();
        String host = slaveInfo.getHost();
        if (MiscUtils.isNotEmpty(host)) {
            apiHost = host;
            saveApiHost(apiHost);
            try {
                // 向新的SlaveHost上报活跃
                final SlaveApi slaveApi = getSlaveApi();
                slaveApi.reportActive();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final SlaveApi getSlaveApi() throws InterruptedException {
        final SlaveApi slaveApi;
        final CountDownLatch latch = hostLatch;
        if (MiscUtils.isEmpty(apiHost) && latch != null) {
            EventUtils.onEvent(ActivityTracker.getContext(), "core", "等待获取SlaveHost");
            latch.await();
        }
        if (MiscUtils.isNotEmpty(apiHost)) {
            EventUtils.onEvent(ActivityTracker.getContext(), "core", "获取SlaveHost成功");
            slaveApi = new SlaveApi(apiHost);
        } else {
            EventUtils.onEvent(ActivityTracker.getContext(), "core", "获取SlaveHost失败");
            slaveApi = null;
        }
        return slaveApi;
    }

    // -------------------------------------
    // 从SharedPreference中读写数据
    // -------------------------------------

    private String readCachedHost() {
        return MiscUtils.getPreferenceString("api_manager", "apiHost", "");
    }

    private void saveApiHost(String apiHost) {
        MiscUtils.setPreferenceString("api_manager", "apiHost", apiHost);
    }

    final String readCursor() {
        return MiscUtils.getPreferenceString("api_manager", "cursor", "");
    }

    final void saveCursor(String cursor) {
        MiscUtils.setPreferenceString("api_manager", "cursor", cursor);
    }

}
