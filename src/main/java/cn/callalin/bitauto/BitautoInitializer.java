package cn.callalin.bitauto;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheFileUtils;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.impl.FileCacheStorage;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.device.DeviceIdentifier;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.jupiter.JupiterInstance;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventRegistry;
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

/**
 * Sets up the module once: server constants, cache folders, image options, bundled base data, the
 * "yiche" Jupiter instance and activity registration.
 */
public class BitautoInitializer {

    /**
     * Set only at the very end of initialize(), so a call that throws midway runs in full again
     * next time.
     */
    private static boolean initialized = false;

    static {
        // Runs at class load, so Constant.cacheConfig is set before any initialize() call.
        Constant.instance().cacheConfig = CacheConfig.defaultConfig();
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // Must run first: it fills PATH_JSON_CACHE and the server constants that the background
        // seeding task below reads.
        initialize1();

        // 初始化展示图片
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bitauto__img_03)
                .showImageForEmptyUri(R.drawable.bitauto__img_03)
                .showImageOnFail(R.drawable.bitauto__img_03)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        // 将内置的基础数据写入缓存
        ActivityTracker.execute(new BitautoInitializer$1());

        if (manager == null) {
            initialJupiter();
        }

        // The tracked context must be a CallalinApplication, or the cast throws ClassCastException.
        BitAutoActivityStarterActivity.register((CallalinApplication) ActivityTracker.getContext());
        initialized = true;
    }

    private static JupiterInstance manager;

    /**
     * Events are added before the registry goes to getOrCreate. All six handlers get the same
     * storage instance that was passed to getOrCreate.
     */
    private static void initialJupiter() {
        LocalJupiterStorage storage = new LocalJupiterStorage();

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
        manager.addHandler(new AskPriceHandler(storage));
        manager.addHandler(new CommitUserInfoHandler(storage));
        manager.addHandler(new FavoriteBrandHandler(storage));
        manager.addHandler(new FavoriteLevelHandler(storage));
        manager.addHandler(new FavoritePriceHandler(storage));
        manager.addHandler(new UseMoreThan3DayHandler(storage));
        LogUtils.i("jupiter", "appuser : " + DeviceIdentifier.getDeviceId());
        // The token is null when no user is signed in (see getAuthToken).
        man.uploadUnuploadedFeatures(getAuthToken());
    }

    /**
     * Returns null when no account is signed in.
     */
    public static String getAuthToken() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getAuthToken();
    }

    public static String getCallalinId() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getCallalinId();
    }

    /**
     * Builds the Jupiter instance on demand if initialize() has not run yet.
     */
    public static synchronized JupiterInstance getJupiterManager() {
        if (manager == null) {
            initialJupiter();
        }
        return manager;
    }

    public static DisplayImageOptions displayImageOptions;

    /**
     * Reads the server addresses and version from resources, and creates the img and json cache
     * folders under the image loader's cache directory.
     */
    private static void initialize1() {
        Constant.instance().API_SERVER = ActivityTracker.getContext().getString(R.string.bitauto__api_server);
        // 二手车正式接口地址
        Constant.instance().API_SERVER_ERSHOUCHE = ActivityTracker.getContext().getString(R.string.bitauto__api_server_ershouche);
        Constant.instance().BITAUTO_VERSION = ActivityTracker.getContext().getString(R.string.bitauto__version);

        File cacheDir = StorageUtils.getCacheDirectory(ActivityTracker.getContext());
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
        ApiHelper.requestWithListener("interface_version", new BitautoInitializer$2());
        // 初始化参数
        ApiHelper.requestWithListener("bitauto_version", new BitautoInitializer$3());
    }

    /**
     * Reads a text asset into one string, dropping line breaks. Errors are only printed, and
     * whatever text was read so far is returned.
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
            DisplayUtils.close(br);
            DisplayUtils.close(in);
        }
        return jsonBuilder.toString();
    }

    /**
     * Stores a bundled asset JSON as a cache entry keyed by filePathName, as if it came from the
     * API. Parse and save errors are printed and swallowed.
     */
    static void copyDataBase(Context context, String from, String path, String filePathName) throws IOException {
        String jsonData = readFromAssetFile(context, from);
        try {
            JSONObject object = JSON.parseObject(jsonData);
            ApiResponse response = new ApiResponse(object);
            CacheConfig cacheConfig = new CacheConfig.Builder()
                    .setCacheTimeProvider(new BitautoInitializer$6())
                    .setCheckTimeProvider(new BitautoInitializer$5())
                    .setCacheKeyProvider(new BitautoInitializer$4(filePathName))
                    .setCacheStorage(new FileCacheStorage.Builder()
                            .setCacheDirectory(CacheFileUtils.getCacheDirectory(ActivityTracker.getContext()).getAbsolutePath())
                            .build())
                    .setCacheMode(CacheMode.AUTO)
                    .setCacheEnabled(true)
                    .build();
            long localTime = System.currentTimeMillis();
            cn.callalin.android.core.api.cache.CacheEntry entry = new cn.callalin.android.core.api.cache.CacheEntry();
            entry.setResponse(response);
            // Seconds to milliseconds: Integer.MAX_VALUE × 1000L ≈ 2.15e12 ms, about 68 years past
            // now. The long literal keeps the product from overflowing int.
            entry.setCacheTime(cacheConfig.getCacheTimeProvider().getCacheTime(response) * 1000L + localTime);
            // 86400 s × 1000 = 86,400,000 ms, so the entry is due for a check one day after it is
            // written.
            entry.setCheckTime(localTime + cacheConfig.getCheckTimeProvider().getCheckTime(response) * 1000L);

            cacheConfig.saveCache(filePathName, entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above, but the check time is the given number of seconds. For example,
     * second = 1 gives now + 1000 ms.
     */
    static void copyDataBase(Context context, String from, String path, String filePathName, final int second) throws IOException {
        String jsonData = readFromAssetFile(context, from);
        try {
            JSONObject object = JSON.parseObject(jsonData);
            ApiResponse response = new ApiResponse(object);
            CacheConfig cacheConfig = new CacheConfig.Builder()
                    .setCacheTimeProvider(new BitautoInitializer$9())
                    .setCheckTimeProvider(new BitautoInitializer$8(second))
                    .setCacheKeyProvider(new BitautoInitializer$7(filePathName))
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
    public synchronized static void loadMainBaseData2() {
        // Refreshes hot brands, grouped brands and cities in the background. The lock covers only
        // the scheduling, not the requests.
        ActivityTracker.execute(new BitautoInitializer$10());
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The preferences object is created on the calling thread and handed to the background task.
     */
    public static void updateAllRecommend() {
        final UserInfoPrefs userInfoPrefs = new UserInfoPrefs(ActivityTracker.getContext());

        ActivityTracker.execute(new BitautoInitializer$11(userInfoPrefs));
    }
}
