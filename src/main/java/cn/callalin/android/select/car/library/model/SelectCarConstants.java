package cn.callalin.android.select.car.library.model;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.select.car.library.api.local.FactoryApi;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 选车模块的共用设置。executor 只有一个线程，init 先在上面装入本地车库，之后排进来的任务
 * （本地列表、按开始深度查车库）都在车库装好后才运行。
 */
public class SelectCarConstants {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "select-car");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 车型库接口的缓存：先用缓存，过了检查时间再问服务器，问不到时仍用缓存
     */
    public static CacheConfig cacheConfig = new CacheConfig.Builder()
            .setCacheMode(CacheMode.AUTO)
            .setCacheEnabled(true)
            .build();

    public static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 品牌列表的首字母，按列表顺序，给字母索引条用
     */
    public static List<String> letterIndexData = new ArrayList<String>();

    public static volatile boolean initialized = false;

    /**
     * 本地车库是否已装入内存
     */
    public static volatile boolean cacheReady = false;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FactoryApi.getCarCache().load();
                cacheReady = true;
            }
        });
    }

    public static void initialize() {
        init();
    }

    /**
     * 开始新的一次选车前调用：清掉上一次的字母索引，并确保车库已在装入
     */
    public static void reset() {
        letterIndexData = new ArrayList<String>();
        init();
    }
}
