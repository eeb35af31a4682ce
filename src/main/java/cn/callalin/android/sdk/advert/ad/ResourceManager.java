/*
 * Keeps a per-app-version list of ad ids in SharedPreferences and downloads the images those ids
 * need ahead of time. addToPreload records each new id off the main thread and restarts a delayed
 * check. Any check is a message on a main-looper Handler, and each new schedule first cancels the
 * pending one. When the message fires, doPreload moves to a worker thread, loads the stored ids,
 * asks ResourceApi for image URLs and loads each one synchronously through the image loader. init
 * clears the stored ids whenever the app's versionCode changes.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.api.ResourceApi;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.TaskManager;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ResourceManager {

    public final static int DELAY_SHORT = 3000;
    /**
     * Slow-check delay in milliseconds, one hour by default (1 × 60 × 60 × 1000 = 3,600,000);
     * setPreloadCheckDuration replaces it for the whole process.
     */
    private static int DELAY_DEFAULT = 1 * 60 * 60 * 1000;
    private static ResourceManager instance;
    final AdLogger logger = new AdLogger(this);
    /**
     * Options for ResourceApi requests only, built with id -1.
     */
    final AdOptions opt = new AdOptions.Builder(-1).build();

    private static final String SEE_JSON = "__see_json__";
    private static final String SEE_VERSION = "__see_version__";
    public static final String SEE_WHAT_SEE = "__see_what_see__";

    /**
     * Message code used both to schedule and to cancel the preload check on preloadHandler.
     */
    private static final int WHAT_THE_FK = 1988;

    /**
     * Lazily created once; synchronized so that concurrent first calls still share a single
     * instance.
     */
    public synchronized static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    private ResourceManager() {
    }

    /**
     * 新出现的广告ID
     * 用缓存过的所有广告ID进行复检对比, 做出是否预下载的决策
     *
     * @param adId 新出现的广告ID
     */
    public void addToPreload(final long adId) {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String jsonStr = sp.getString(SEE_JSON, null);
                logger.debug("loaded: " + jsonStr);

                List<Long> ids;
                if (MiscUtils.isEmpty(jsonStr)) {
                    ids = new ArrayList<>();
                } else {
                    // An empty or missing stored value starts a new list; otherwise the stored
                    // JSON array is parsed as Long ids.
                    ids = JSON.parseArray(jsonStr, Long.class);
                }

                logger.debug("addToPreload: " + adId);

                if (ids.isEmpty()) {
                    ids = new ArrayList<>();
                }

                // Only an id not seen before restarts the one-hour countdown; repeated ids leave
                // the pending check alone.
                if (!ids.contains(adId)) {
                    ids.add(adId);
                    logger.debug("new, need slow check");
                    slowCheck();
                } else {
                    logger.debug("exists");
                }

                // Written back even when nothing changed; persist itself skips empty lists.
                persist(ids);
            }
        });
    }

    /**
     * Created during construction, so ActivityTracker must already hold a context when getInstance
     * is first called.
     */
    private final SharedPreferences sp = ActivityTracker.getContext()
            .getSharedPreferences(SEE_WHAT_SEE, Context.MODE_PRIVATE);

    /**
     * The handler lives on the main looper, so handleMessage runs on the main thread. The field
     * keeps it reachable, so the weak reference is never cleared.
     */
    private final Handler preloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread; doPreload hands the network and image work to a worker.
            if (msg.what == WHAT_THE_FK) {
                doPreload();
            }
        }
    };
    private final WeakReference<Handler> handlerRef = new WeakReference<>(preloadHandler);


    public void init() {
        clearIdsByVersion();
    }

    /**
     * 不同版本的应用存在不同的预下载ID列表
     */
    private void clearIdsByVersion() {

        // A missing stored version reads as -1, which is also what getVersionCode returns on
        // failure; in that case nothing is cleared.
        int lastTime = sp.getInt(SEE_VERSION, -1);
        int current = getVersionCode();
        if (current != lastTime) {
            // Clearing the id JSON makes loadAdIds return null until a new id is persisted.
            sp.edit().putString(SEE_JSON, null).apply();
            sp.edit().putInt(SEE_VERSION, current).apply();
            logger.warn("remove all preload ids cause of version different,current:" + current + ",lastTime:" + lastTime);
        } else {
            logger.info("version same.");
        }

    }

    private int getVersionCode() {
        PackageManager manager = ActivityTracker.getContext().getPackageManager();
        int code = -1;
        try {
            PackageInfo info = manager.getPackageInfo(
                    ActivityTracker.getContext().getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public void slowCheck() {
        // Cancels any pending check first, so at most one check is queued and every call pushes it
        // a full DELAY_DEFAULT into the future.
        stop();
        newDelayCheckAction(DELAY_DEFAULT);
        logger.info("started.");
    }

    public void quickCheck() {
        stop();
        newDelayCheckAction(DELAY_SHORT);
        logger.info("quickCheck.");
    }

    private void newDelayCheckAction(int delay) {
        // With the strong preloadHandler field this reference is never null, so the null check
        // never skips scheduling.
        Handler handler = handlerRef.get();
        if (handler != null) {
            logger.info("delay new check action for " + delay);
            handler.sendMessageDelayed(handler.obtainMessage(WHAT_THE_FK), delay);
        }
    }

    public void stop() {
        Handler handler = handlerRef.get();
        if (handler != null) {
            handler.removeMessages(WHAT_THE_FK);
            logger.info("clear");
        }
    }

    // call me on worker thread.
    final synchronized List<Long> loadAdIds() {
        // Returns null when nothing is stored or the JSON fails to parse, and never an empty list.
        List<Long> adIds = null;
        /**
         * 没有SP存储过的时候返回null而不是空列表
         */
        String json = sp.getString(SEE_JSON, null);

        if (!MiscUtils.isEmpty(json)) {
            try {
                adIds = JSON.parseArray(json, Long.class);
                logger.info("loaded:" + adIds);
            } catch (Exception e) {
            }
        }
        return adIds;
    }

    /**
     * Synchronized with loadAdIds so that a read never interleaves with a write on this instance.
     */
    final synchronized void persist(List<Long> adIds) {

        // Null or empty lists are never written, so an empty list cannot replace stored ids.
        if (MiscUtils.isEmptyCollection(adIds)) {
            return;
        }

        String json = JSON.toJSONString(adIds);
        if (!MiscUtils.isEmpty(json)) {
            sp.edit().putString(SEE_JSON, json).apply();
            logger.info("persist:" + adIds);
        }
    }

    final void doPreload() {

        logger.info("slowCheck to preload...");

        // off main thread
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ResourceApi api = new ResourceApi(opt);
                    // The id list may be null here when nothing has been stored; getPreloadImages
                    // receives it as is.
                    List<Long> adIds = loadAdIds();
                    List<String> urls = api.getPreloadImages(adIds);
                    if (!MiscUtils.isEmptyCollection(urls)) {
                        logger.info("get " + urls.size() + " images");
                        // Each image's time is measured from the previous image's end, and usage
                        // sums them: loads of 100 ms then 250 ms log 100, then 250, then a total
                        // of 350.
                        long start = System.currentTimeMillis();
                        long usage = 0;
                        for (String s : urls) {
                            logger.info("preload image synchronized:" + s);
                            AppUtils.getImageLoader().loadImageSync(s);

                            long now = System.currentTimeMillis();
                            long u = now - start;
                            logger.info("preload success within " + u + " ms");
                            usage += u;
                            start = now;

                        }

                        logger.info("preload done within " + usage + " ms");
                    }
                } catch (Exception e) {
                    // Any failure ends the remaining preloads for this round; no new check is
                    // scheduled here.
                    e.printStackTrace();
                }
            }
        });
    }

    public void setPreloadCheckDuration(int duration) {
        // Seconds, clamped to at least 1: 0 becomes 1, so the delay becomes 1,000 ms; 30 gives
        // 30,000 ms. The slow check then restarts with the new delay.
        if (duration < 1) {
            duration = 1;
        }
        DELAY_DEFAULT = duration * 1000;
        slowCheck();
    }

    public int getPreloadCheckDuration() {
        // Converts back to seconds, 3600 by default.
        return DELAY_DEFAULT / 1000;
    }
}
