package cn.callalin.android.core.location;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.data.AreaData;
import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 定位：用百度定位取当前位置（失败时按IP取城市代码），保存最近一次的结果。
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    private static final String PREF_NAME = "core__location";
    private static final String KEY_LOCATION = "location";
    /** 缓存的位置超过这个时间后，checkLocation 会重新定位 */
    static final long LOCATION_EXPIRE_MILLIS = TimeUnit.MINUTES.toMillis(30);
    /** refreshLocation 等待百度定位的时间 */
    static final long REFRESH_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /** 用户禁止了定位（百度定位返回62） */
    static volatile boolean locationForbidden;

    private static LocationResult cachedLocation;
    private static boolean cacheLoaded;
    private static volatile boolean refreshing;

    /**
     * 最近一次保存的位置，没有时为null
     */
    public static synchronized LocationResult getCachedLocation() {
        if (!cacheLoaded) {
            cacheLoaded = true;
            String json = getPreferences().getString(KEY_LOCATION, null);
            if (json != null) {
                try {
                    cachedLocation = JSON.parseObject(json, LocationResult.class);
                } catch (Exception e) {
                    LogUtils.w(TAG, "bad saved location", e);
                }
            }
        }
        return cachedLocation;
    }

    public static LocationResult getCurrentLocation() {
        return getCachedLocation();
    }

    public static LocationResult getLastLocation() {
        return getCachedLocation();
    }

    public static LocationResult getLocation() {
        return getCachedLocation();
    }

    /**
     * 上次定位时用户禁止了定位
     */
    public static boolean isLocationDisabled() {
        return locationForbidden;
    }

    /**
     * 用百度定位取一次位置，最多等 timeoutMillis。成功时保存并返回结果，失败或超时返回null。
     * 会阻塞，不要在UI线程调用。
     */
    public static LocationResult fetchLocation(long timeoutMillis) {
        LocationClient[] clients = new LocationClient[1];
        LocationResult[] results = new LocationResult[1];
        CountDownLatch doneLatch = new CountDownLatch(1);
        long startTime = System.currentTimeMillis();
        Runnable starter = new LocationStarter(clients, results, doneLatch);
        starter.run();
        try {
            if (!doneLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                LogUtils.i(TAG, "location timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A client still set here has not finished: it is stopped so it delivers nothing later.
        LocationClient client = clients[0];
        if (client != null) {
            clients[0] = null;
            client.stop();
        }
        recordElapsedTime("百度定位", startTime);
        return results[0];
    }

    public static LocationResult requestLocation(long timeoutMillis) {
        return fetchLocation(timeoutMillis);
    }

    /**
     * 应用启动时调用：检查一次位置，网络变化时再检查
     */
    public static void start(Context context) {
        ActivityTracker.postOnUiThread(new LocationCheckTask());
        context.registerReceiver(new LocationReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 没有保存的位置或已过期时，在后台重新定位
     */
    public static void checkLocation() {
        LocationResult location = getCachedLocation();
        if (location == null || System.currentTimeMillis() - location.getTime() > LOCATION_EXPIRE_MILLIS) {
            ActivityTracker.execute(new LocationRefreshTask());
        }
    }

    /**
     * 重新定位（阻塞）；百度定位没有结果时按IP取城市代码。同一时间只进行一次。
     */
    static void refreshLocation() {
        synchronized (LocationHelper.class) {
            if (refreshing) {
                return;
            }
            refreshing = true;
        }
        try {
            if (fetchLocation(REFRESH_TIMEOUT_MILLIS) == null) {
                Callable<Boolean> ipTask = new IpCityCodeTask();
                ipTask.call();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "refresh location failed", e);
        } finally {
            refreshing = false;
        }
    }

    /**
     * 百度定位结果是否可用：GPS、网络、缓存或离线定位成功
     */
    static boolean isValidLocation(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        boolean located = type == 61 || type == 65 || type == 66 || type == 68 || type == 161;
        // Baidu reports 4.9E-324 for both coordinates when it has none.
        return located && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE;
    }

    static LocationResult toLocationResult(BDLocation location) {
        LocationResult result = new LocationResult();
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setProvince(location.getProvince());
        result.setCityName(location.getCity());
        result.setCityCode(location.getCityCode());
        result.setDistrict(location.getDistrict());
        result.setAddress(location.getAddrStr());
        result.setTime(System.currentTimeMillis());
        return result;
    }

    /**
     * 保存为最近一次的位置；persist 为true时也写入存储，下次启动仍可取到
     */
    static synchronized void saveLocation(LocationResult result, boolean persist) {
        cachedLocation = result;
        cacheLoaded = true;
        locationForbidden = false;
        if (persist) {
            getPreferences().edit().putString(KEY_LOCATION, JSON.toJSONString(result)).apply();
        }
    }

    /**
     * 只知道城市代码时（如按IP查询）更新位置的城市，城市名取自 AreaData；坐标保留原值
     */
    static synchronized void updateCityCode(String cityCode, boolean persist) {
        LocationResult old = getCachedLocation();
        LocationResult result = new LocationResult();
        if (old != null) {
            result.setLatitude(old.getLatitude());
            result.setLongitude(old.getLongitude());
            result.setAccuracy(old.getAccuracy());
        }
        result.setCityCode(cityCode);
        result.setCityName(AreaData.getNameByCode(cityCode));
        result.setTime(System.currentTimeMillis());
        saveLocation(result, persist);
    }

    static void recordElapsedTime(String name, long startTime) {
        LogUtils.i(TAG, name + "耗时" + (System.currentTimeMillis() - startTime) + "ms");
    }

    private static SharedPreferences getPreferences() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
