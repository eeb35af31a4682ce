/*
 * Prepares the bitauto module once per process and provides jobs that refresh its cached data.
 * initialize reads server addresses and a version string from resources into the Constant
 * singleton, creates the img and json cache folders, builds shared image display options, and
 * hands the seeding of bundled asset JSON into the file cache to ActivityTracker.execute. It then
 * builds the Jupiter event instance and its handlers. The order matters, because the seed task
 * builds paths from PATH_JSON_CACHE, which is set first. The nested provider classes fix cache
 * keys and lifetimes in seconds, so the seeded entries and the later network fetches in
 * MainBaseDataLoadTask share the same keys.
 */
package cn.callalin.bitauto;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheFileUtils;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheTimeProvider;
import cn.callalin.android.core.api.cache.CheckTimeProvider;
import cn.callalin.android.core.api.cache.impl.FileCacheStorage;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.device.DeviceIdentifier;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.jupiter.JupiterInstance;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventRegistry;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.BrandLetterGroupResultParser;
import cn.callalin.bitauto.data.BrandResultParser;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.handler.AskPriceHandler;
import cn.callalin.bitauto.jupiter.handler.CommitUserInfoHandler;
import cn.callalin.bitauto.jupiter.handler.FavoriteBrandHandler;
import cn.callalin.bitauto.jupiter.handler.FavoriteLevelHandler;
import cn.callalin.bitauto.jupiter.handler.FavoritePriceHandler;
import cn.callalin.bitauto.jupiter.handler.UseMoreThan3DayHandler;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BitautoInitializer {

    /**
     * Set only after every step of initialize has returned, so a call that throws partway leaves
     * it false and the next call runs all the steps again.
     */
    private static boolean initialized = false;

    static {
        // Runs once when the class is loaded, so Constant holds a default cache config before any
        // method here is called.
        Constant.instance().cacheConfig = CacheConfig.defaultConfig();
    }

    /**
     * Synchronized on the class, so concurrent callers run the steps only once; getJupiterManager
     * shares this same lock.
     */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // Must run before the seed task below, because that task builds file paths from the
        // PATH_JSON_CACHE value set here.
        initServerConfigAndCacheDirs();

        // 初始化展示图片
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bitauto__img_03)
                .showImageForEmptyUri(R.drawable.bitauto__img_03)
                .showImageOnFail(R.drawable.bitauto__img_03)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        // 将内置的基础数据写入缓存
        ActivityTracker.execute(new JsonCacheSeedTask());

        // getJupiterManager may already have built the instance; both methods hold the class lock,
        // so it is not built twice.
        if (manager == null) {
            initialJupiter();
        }

        // The tracked context must be a CallalinApplication, or the cast throws ClassCastException.
        BitAutoActivityStarterActivity.register((CallalinApplication) ActivityTracker.getContext());
        initialized = true;
    }

    /**
     * Built lazily by initialJupiter and then kept; null until initialize or getJupiterManager
     * first runs.
     */
    private static JupiterInstance manager;

    private static void initialJupiter() {
        // One storage object is passed to the instance and to all six handlers below, so they all
        // work against the same store.
        LocalJupiterStorage storage = new LocalJupiterStorage();

        // The instance learns these event paths from this registry; the Chinese strings are
        // human-readable labels for each path.
        EventRegistry registry = new EventRegistry();
        registry.addEvent("/event/yiche/ask_price", "询价事件");
        registry.addEvent("/event/yiche/commit_user_info", "提交用户信息事件");
        registry.addEvent("/event/yiche/look_over_carSerial_event", "查看车系事件");
        registry.addEvent("/event/yiche/look_over_carType_event", "查看车型事件");
        registry.addEvent("/event/yiche/user_product", "使用产品事件");

        JupiterManager man = JupiterManager.getInstance();
        manager = man.getOrCreate(
                "yiche",
                storage,
                registry
        );
        // Handlers are attached only after manager is assigned, and each gets the storage created
        // above.
        manager.addHandler(new AskPriceHandler(storage));
        manager.addHandler(new CommitUserInfoHandler(storage));
        manager.addHandler(new FavoriteBrandHandler(storage));
        manager.addHandler(new FavoriteLevelHandler(storage));
        manager.addHandler(new FavoritePriceHandler(storage));
        manager.addHandler(new UseMoreThan3DayHandler(storage));
        LogUtils.i("jupiter", "appuser : " + DeviceIdentifier.getDeviceId());
        // Passes the current user's token, which is null when no user is signed in, when uploading
        // features not yet uploaded.
        man.uploadUnuploadedFeatures(getAuthToken());
    }

    /**
     * Returns null when AccountManager has no current user, so callers must accept a null token.
     */
    public static String getAuthToken() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getAuthToken();
    }

    /**
     * Same null rule as getAuthToken, applied to the user's id.
     */
    public static String getCallalinId() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getCallalinId();
    }

    /**
     * Builds the instance on first use if initialize has not already done so; the class lock keeps
     * this from racing with initialize.
     */
    public static synchronized JupiterInstance getJupiterManager() {
        if (manager == null) {
            initialJupiter();
        }
        return manager;
    }

    /**
     * Null until initialize runs. After that, every image shows the same drawable while loading,
     * for an empty URI and on failure, and is cached in memory and on disk.
     */
    public static DisplayImageOptions displayImageOptions;

    private static void initServerConfigAndCacheDirs() {
        // Server addresses and the module version come from string resources, so they change with
        // the resources rather than with the code.
        Constant.instance().API_SERVER = ActivityTracker.getContext().getString(R.string.bitauto__api_server);
        // 二手车正式接口地址
        Constant.instance().API_SERVER_ERSHOUCHE = ActivityTracker.getContext().getString(R.string.bitauto__api_server_ershouche);
        Constant.instance().BITAUTO_VERSION = ActivityTracker.getContext().getString(R.string.bitauto__version);

        File cacheDir = StorageUtils.getCacheDirectory(ActivityTracker.getContext());
        // Each path is stored in Constant before its folder is made; mkdirs is only tried when the
        // folder is missing.
        File file = new File(cacheDir.getAbsolutePath() + File.separator + "img");
        Constant.instance().PATH_IMG_CACHE = file.getAbsolutePath();
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(cacheDir.getAbsolutePath() + File.separator + "json");
        Constant.instance().PATH_JSON_CACHE = file2.getAbsolutePath();
        if (!file2.exists()) {
            file2.mkdirs();
        }

        // 初始化参数
        ApiHelper.requestWithListener("interface_version", new InterfaceVersionProvider());
        // 初始化参数
        ApiHelper.requestWithListener("bitauto_version", new BitautoVersionProvider());
    }

    /**
     * Reads an asset line by line and joins the lines with no separator, which is harmless for
     * JSON. On any error it prints the trace and returns whatever was read before the failure.
     */
    private static String readFromAssetFile(Context c, String url) {
        InputStream in = null;
        BufferedReader br = null;
        StringBuilder jsonBuilder = new StringBuilder();
        try {
            in = c.getAssets().open(url);
            br = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = br.readLine()) != null) {
                jsonBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed before the stream it wraps, and both are closed even after a
            // failure.
            DisplayUtils.close(br);
            DisplayUtils.close(in);
        }
        return jsonBuilder.toString();
    }

    /**
     * Seeds one cache entry from an asset: it reads the asset, parses it as JSON, wraps it in an
     * ApiResponse and saves it under filePathName. Any parse or save error is printed and
     * swallowed, so callers never see it.
     */
    static void copyDataBase(Context context, String from, String path, String filePathName) throws IOException {
        String jsonData = readFromAssetFile(context, from);
        try {
            JSONObject object = JSON.parseObject(jsonData);
            ApiResponse response = new ApiResponse(object);
            // The key provider ignores the id and returns filePathName, and the storage directory
            // comes from CacheFileUtils rather than PATH_JSON_CACHE.
            CacheConfig cacheConfig = new CacheConfig.Builder()
                    .setCacheTimeProvider(new SeedCacheTimeProvider())
                    .setCheckTimeProvider(new SeedCheckTimeProvider())
                    .setCacheKeyProvider(new SeedCacheKeyProvider(filePathName))
                    .setCacheStorage(new FileCacheStorage.Builder()
                            .setCacheDirectory(CacheFileUtils.getCacheDirectory(ActivityTracker.getContext()).getAbsolutePath())
                            .build())
                    .setCacheMode(CacheMode.AUTO)
                    .setCacheEnabled(true)
                    .build();
            long localTime = System.currentTimeMillis();
            cn.callalin.android.core.api.cache.CacheEntry entry = new cn.callalin.android.core.api.cache.CacheEntry();
            entry.setResponse(response);
            // Times are absolute milliseconds: provider seconds times 1000L, plus now. With
            // Integer.MAX_VALUE seconds, that is 2147483647000 ms, about 68 years ahead. The 1000L
            // keeps the product in long, so it cannot overflow int.
            entry.setCacheTime(cacheConfig.getCacheTimeProvider().getCacheTime(response) * 1000L + localTime);
            // The check falls one day later: 86400 * 1000L = 86400000 ms after localTime.
            entry.setCheckTime(localTime + cacheConfig.getCheckTimeProvider().getCheckTime(response) * 1000L);

            cacheConfig.saveCache(filePathName, entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the other overload, except the check delay in seconds comes from the caller. With 1,
     * the entry is due for a check 1000 ms after it is saved, while its cache time stays about 68
     * years ahead.
     */
    static void copyDataBase(Context context, String from, String path, String filePathName, final int second) throws IOException {
        String jsonData = readFromAssetFile(context, from);
        try {
            JSONObject object = JSON.parseObject(jsonData);
            ApiResponse response = new ApiResponse(object);
            CacheConfig cacheConfig = new CacheConfig.Builder()
                    .setCacheTimeProvider(new TimedSeedCacheTimeProvider())
                    .setCheckTimeProvider(new TimedSeedCheckTimeProvider(second))
                    .setCacheKeyProvider(new TimedSeedCacheKeyProvider(filePathName))
                    .setCacheStorage(new FileCacheStorage.Builder()
                            .setCacheDirectory(CacheFileUtils.getCacheDirectory(ActivityTracker.getContext()).getAbsolutePath())
                            .build())
                    .setCacheMode(CacheMode.AUTO)
                    .setCacheEnabled(true)
                    .build();
            long localTime = System.currentTimeMillis();
            cn.callalin.android.core.api.cache.CacheEntry entry = new cn.callalin.android.core.api.cache.CacheEntry();
            entry.setResponse(response);
            entry.setCacheTime(cacheConfig.getCacheTimeProvider().getCacheTime(response) * 1000L + localTime);
            entry.setCheckTime(localTime + cacheConfig.getCheckTimeProvider().getCheckTime(response) * 1000L);

            cacheConfig.saveCache(filePathName, entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载主页基础数据
     */
    public synchronized static void loadMainBaseData() {
        // The class lock only covers handing the task over, not the fetch itself, so repeated
        // calls can queue several loads.
        ActivityTracker.execute(new MainBaseDataLoadTask());
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateAllRecommend() {
        // The price range is read inside the task's run, so the value saved at that moment is the
        // one used.
        final UserInfoPrefs userInfoPrefs = new UserInfoPrefs(ActivityTracker.getContext());

        ActivityTracker.execute(new RecommendUpdateTask(userInfoPrefs));
    }

    /**
     * Seeds grouped brands, cities and hot brands from assets into the JSON cache, choosing per
     * item whether to overwrite.
     */
    static final class JsonCacheSeedTask implements Runnable {
        JsonCacheSeedTask() {
        }

        @Override
        public void run() {
            try {
                // The bitauto v_1.10 flag is set at the end of a run. While it is false, the
                // grouped-brand seed is written unconditionally; once it is true, only when its
                // file under PATH_JSON_CACHE is missing. Example: a first run with the flag false
                // rewrites grouped and hot brands, while a later run with the flag true and all
                // three files present writes nothing.
                if (MiscUtils.getPreferenceBoolean("bitauto", "v_1.10", false)) {
                    File file = new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-grouped-brand");
                    if (!file.exists()) {
                        BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-grouped-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-grouped-brand");
                    }
                } else {
                    BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-grouped-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-grouped-brand");
                }
                // Cities are written only when their file is missing, whatever the flag says.
                File file = new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-all-city");
                if (!file.exists()) {
                    BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-all-city", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-city");
                }
                if (MiscUtils.getPreferenceBoolean("bitauto", "v_1.10", false)) {
                    File file2 = new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-all-hot-brand");
                    if (!file2.exists()) {
                        // Hot brands use the timed overload with 1 second, so this seed is due for
                        // a check almost at once, unlike the one-day check of the other two.
                        BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-all-hot-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-hot-brand", 1);
                    }
                } else {
                    BitautoInitializer.copyDataBase(ActivityTracker.getContext(), "bitauto-get-all-hot-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-hot-brand", 1);
                }
                // Reached after all three steps, since copyDataBase catches its own errors; later
                // runs then take the existence-checked branches.
                MiscUtils.setPreferenceBoolean("bitauto", "v_1.10", true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads INTERFACE_VERSION from Constant on each getValue call, so it returns the field's
     * current value rather than a copy taken at registration.
     */
    static final class InterfaceVersionProvider implements ApiHelper.ValueProvider {
        InterfaceVersionProvider() {
        }

        @Override
        public String getValue() {
            return Constant.instance().INTERFACE_VERSION;
        }
    }

    /**
     * Reads BITAUTO_VERSION on each call; initServerConfigAndCacheDirs sets that field from
     * resources before registering this provider.
     */
    static final class BitautoVersionProvider implements ApiHelper.ValueProvider {
        BitautoVersionProvider() {
        }

        @Override
        public String getValue() {
            return Constant.instance().BITAUTO_VERSION;
        }
    }

    /**
     * Ignores the id and returns the key given to the constructor, so every response under this
     * config maps to one cache entry.
     */
    static final class SeedCacheKeyProvider implements CacheKeyProvider {
        final String filePathName;

        SeedCacheKeyProvider(String filePathName) {
            this.filePathName = filePathName;
        }

        @Override
        public String getCacheKey(String id) {
            return this.filePathName;
        }
    }

    /**
     * One day, in seconds, before a seeded entry is due for a check.
     */
    static final class SeedCheckTimeProvider implements CheckTimeProvider {
        SeedCheckTimeProvider() {
        }

        @Override
        public int getCheckTime(ApiResponse data) {
            return 86400;
        }
    }

    /**
     * Integer.MAX_VALUE seconds keeps a seeded entry cached for about 68 years, so in practice it
     * never expires by time.
     */
    static final class SeedCacheTimeProvider implements CacheTimeProvider {
        SeedCacheTimeProvider() {
        }

        @Override
        public int getCacheTime(ApiResponse data) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Same fixed-key rule as SeedCacheKeyProvider, used by the timed overload.
     */
    static final class TimedSeedCacheKeyProvider implements CacheKeyProvider {
        final String filePathName;

        TimedSeedCacheKeyProvider(String filePathName) {
            this.filePathName = filePathName;
        }

        @Override
        public String getCacheKey(String id) {
            return this.filePathName;
        }
    }

    /**
     * Holds the caller's check delay, so the timed overload can differ from the one-day default.
     */
    static final class TimedSeedCheckTimeProvider implements CheckTimeProvider {
        final int second;

        TimedSeedCheckTimeProvider(int second) {
            this.second = second;
        }

        @Override
        public int getCheckTime(ApiResponse data) {
            // Check time in seconds chosen by the caller; JsonCacheSeedTask passes 1.
            return this.second;
        }
    }

    /**
     * Same effectively endless cache time as SeedCacheTimeProvider.
     */
    static final class TimedSeedCacheTimeProvider implements CacheTimeProvider {
        TimedSeedCacheTimeProvider() {
        }

        @Override
        public int getCacheTime(ApiResponse data) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Fetches hot brands, grouped brands and cities in one batch. Each cache key matches an entry that
     * JsonCacheSeedTask seeds from assets. Failures are only logged.
     */
    static final class MainBaseDataLoadTask implements Runnable {
        @Override
        public void run() {
            try {
                List<BitautoApiRequest> apiRequestList = new ArrayList<>();
                BitautoApiRequest apiRequest;

                apiRequest = new BitautoApiRequest();
                apiRequest.setUrl("api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm");
                apiRequest.setParser(new BrandResultParser());
                // Hot brands are due for a check after 1 second, matching their seed, while
                // grouped brands and cities wait 86400 seconds.
                apiRequest.setCacheConfig(new CacheConfig.Builder()
                        .setCacheTimeProvider(new HotBrandCacheTimeProvider())
                        .setCheckTimeProvider(new HotBrandCheckTimeProvider())
                        .setCacheKeyProvider(new HotBrandCacheKeyProvider())
                        .setCacheEnabled(true).build());
                apiRequestList.add(apiRequest);

                apiRequest = new BitautoApiRequest();
                apiRequest.setUrl("api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm");
                apiRequest.setParser(new BrandLetterGroupResultParser());
                apiRequest.setCacheConfig(new CacheConfig.Builder()
                        .setCacheTimeProvider(new GroupedBrandCacheTimeProvider())
                        .setCheckTimeProvider(new GroupedBrandCheckTimeProvider())
                        .setCacheKeyProvider(new GroupedBrandCacheKeyProvider())
                        .setCacheEnabled(true).build());
                apiRequestList.add(apiRequest);

                apiRequest = new BitautoApiRequest();
                apiRequest.setUrl("api/open/bitauto/safe-car-type-basic/get-all-city.htm");
                apiRequest.setParser(new BrandLetterGroupResultParser());
                apiRequest.setCacheConfig(new CacheConfig.Builder()
                        .setCacheTimeProvider(new CityCacheTimeProvider())
                        .setCheckTimeProvider(new CityCheckTimeProvider())
                        .setCacheKeyProvider(new CityCacheKeyProvider())
                        .setCacheEnabled(true).build());
                apiRequestList.add(apiRequest);

                // Sent as one batch. Unlike the seed configs in copyDataBase, these configs set no
                // cache mode or storage.
                new BitautoHttpGetApi().getApiResponseDataList(apiRequestList);
            } catch (Exception e) {
                Log.w("bitauto", "loadMainBaseData exception : " + e.getMessage());
            }

        }
    }

    /**
     * Returns the same key copyDataBase uses when seeding hot brands, whatever the id.
     */
    static class HotBrandCacheKeyProvider implements CacheKeyProvider {
        HotBrandCacheKeyProvider() {
        }

        @Override
        public String getCacheKey(String id) {
            return "bitauto-get-all-hot-brand";
        }
    }

    /**
     * 1 second, the same as the hot-brand seed's timed check.
     */
    static class HotBrandCheckTimeProvider implements CheckTimeProvider {
        HotBrandCheckTimeProvider() {
        }

        @Override
        public int getCheckTime(ApiResponse apiResponse) {
            return 1;
        }
    }

    /**
     * Integer.MAX_VALUE seconds, the same as the seed providers.
     */
    static class HotBrandCacheTimeProvider implements CacheTimeProvider {
        HotBrandCacheTimeProvider() {
        }

        @Override
        public int getCacheTime(ApiResponse apiResponse) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Matches the grouped-brand seed key, so a fetch lands on the seeded entry.
     */
    static class GroupedBrandCacheKeyProvider implements CacheKeyProvider {
        GroupedBrandCacheKeyProvider() {
        }

        @Override
        public String getCacheKey(String id) {
            return "bitauto-get-grouped-brand";
        }
    }

    /**
     * One day, matching SeedCheckTimeProvider.
     */
    static class GroupedBrandCheckTimeProvider implements CheckTimeProvider {
        GroupedBrandCheckTimeProvider() {
        }

        @Override
        public int getCheckTime(ApiResponse apiResponse) {
            return 86400;
        }
    }

    static class GroupedBrandCacheTimeProvider implements CacheTimeProvider {
        GroupedBrandCacheTimeProvider() {
        }

        @Override
        public int getCacheTime(ApiResponse apiResponse) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Matches the city seed key, so a fetch lands on the seeded entry.
     */
    static class CityCacheKeyProvider implements CacheKeyProvider {
        CityCacheKeyProvider() {
        }

        @Override
        public String getCacheKey(String id) {
            return "bitauto-get-all-city";
        }
    }

    static class CityCheckTimeProvider implements CheckTimeProvider {
        CityCheckTimeProvider() {
        }

        @Override
        public int getCheckTime(ApiResponse apiResponse) {
            return 86400;
        }
    }

    static class CityCacheTimeProvider implements CacheTimeProvider {
        CityCacheTimeProvider() {
        }

        @Override
        public int getCacheTime(ApiResponse apiResponse) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Fetches recommended brands and series for the current city and the saved price range, stores
     * them in UserInfoPrefs and announces the change.
     */
    static final class RecommendUpdateTask implements Runnable {
        final UserInfoPrefs userInfoPrefs;

        RecommendUpdateTask(UserInfoPrefs userInfoPrefs) {
            this.userInfoPrefs = userInfoPrefs;
        }

        @Override
        public void run() {
            try {
                UrlParamMap params = new UrlParamMap();
                params.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());
                // 车价区间
                if (!(TextUtils.isEmpty(this.userInfoPrefs.bitAutoPriceRange().get()) || !this.userInfoPrefs.bitAutoPriceRange().get().contains("-"))) {
                    // The range is stored as min-max, and a side equal to 0 means no bound, so it
                    // is left out. Example: 10-30 sends min=10 and max=30, 0-15 sends only max=15,
                    // and 20-0 sends only min=20.
                    String[] range = this.userInfoPrefs.bitAutoPriceRange().get().split("-");
                    if (!"0".equals(range[0])) {
                        params.put("min", range[0]);
                    }
                    if (!"0".equals(range[1])) {
                        params.put("max", range[1]);
                    }
                }
                // A null result leaves the stored recommendations and time unchanged and sends no
                // broadcast.
                JSONObject result = new BitautoHttpGetApi().getAllRecommend(params, JSONObject.class);
                if (result != null) {
                    String recommendBrand = result.getString("brands");
                    String recommendSerial = result.getString("serials");
                    // Each value gets its own edit and apply, so the three writes are separate.
                    this.userInfoPrefs.edit().bitAutoRecommendBrands().put(recommendBrand).apply();
                    this.userInfoPrefs.edit().bitAutoRecommendSerials().put(recommendSerial).apply();
                    // The time is stored as text, formatted with the device's default locale and
                    // time zone.
                    this.userInfoPrefs.edit().bitAutoRecommendTime().put(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).apply();
                    Intent intent = new Intent(Constant.instance().ACTION_USER_INFO_CHANGED);
                    // Sent as an ordered broadcast with no required permission, after all three
                    // writes have been handed to apply.
                    ActivityTracker.getContext().sendOrderedBroadcast(intent, null);
                }
            } catch (InternalException e) {
                // Every caught failure is only printed, so the caller gets no sign that the update
                // did not happen.
                e.printStackTrace();
            } catch (ApiException e2) {
                e2.printStackTrace();
            } catch (HttpException e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
