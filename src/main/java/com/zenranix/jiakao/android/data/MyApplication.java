package com.zenranix.jiakao.android.data;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.stat.ExamConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 驾考应用的 Application：持有用户设置和题库相关的缓存，启动时配置各模块并在后台准备题库。
 */
public class MyApplication extends CallalinApplication {

    private static final String TAG = "MyApplication";

    private static MyApplication instance;

    /** 用户设置，onCreate 之后才有值 */
    UserSettings userSetting;

    private volatile ApproveResult approveResult;

    private final Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();
    private final Map<KemuStyle, SparseArray<KnowledgeItem>> knowledgeMaps = new HashMap<KemuStyle, SparseArray<KnowledgeItem>>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userSetting = new UserSettings(this);
        // 每个接口请求都带上用户所在城市和报名驾校
        ApiHelper.requestWithListener("_userCity", new UserCityValueProvider(this));
        ApiHelper.requestWithListener("_signUpSchool", new SignUpSchoolValueProvider(this));
        new InitThread(this).start();
    }

    /**
     * 在 InitThread 里运行：建好题库，首次进入练习时不用再等
     */
    void initInBackground() {
        try {
            ExamConfig.prepare();
        } catch (RuntimeException e) {
            Log.e(TAG, "question database init failed", e);
        }
    }

    public UserSettings getUserSettings() {
        return userSetting;
    }

    public UserSettings getSettings() {
        return getUserSettings();
    }

    public UserSettings getSetting() {
        return getUserSettings();
    }

    public UserSettings getUserSetting() {
        return getUserSettings();
    }

    public UserSettings getUserProgress() {
        return getUserSettings();
    }

    public ApproveResult getApproveResult() {
        return approveResult;
    }

    public void setApproveResult(ApproveResult approveResult) {
        this.approveResult = approveResult;
    }

    /**
     * 读取 assets 里的图片，如 "data/skill/xx/1.webp"；cache 为 true 时留在内存里，下次直接返回。找不到时为 null
     */
    public Drawable getAssetDrawable(String path, boolean cache) {
        synchronized (drawableCache) {
            Drawable cached = drawableCache.get(path);
            if (cached != null) {
                return cached;
            }
        }
        Drawable drawable = null;
        InputStream in = null;
        try {
            in = getAssets().open(path);
            drawable = Drawable.createFromStream(in, path);
        } catch (IOException e) {
            Log.w(TAG, "asset image missing: " + path);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (cache && drawable != null) {
            synchronized (drawableCache) {
                drawableCache.put(path, drawable);
            }
        }
        return drawable;
    }

    public Drawable loadDrawable(String path, boolean cache) {
        return getAssetDrawable(path, cache);
    }

    /**
     * 某科目的知识点，按编号索引，读过一次后缓存
     */
    public SparseArray<KnowledgeItem> getKnowledgeMap(KemuStyle kemuStyle) {
        synchronized (knowledgeMaps) {
            SparseArray<KnowledgeItem> map = knowledgeMaps.get(kemuStyle);
            if (map == null) {
                map = new SparseArray<KnowledgeItem>();
                for (KnowledgeItem item : ExamConfig.getKnowledgeList(kemuStyle)) {
                    map.put(item.getKnowledgeId(), item);
                }
                knowledgeMaps.put(kemuStyle, map);
            }
            return map;
        }
    }

    public SparseArray<KnowledgeItem> getKnowledgeItems(KemuStyle kemuStyle) {
        return getKnowledgeMap(kemuStyle);
    }

    /**
     * 换车型后清掉按车型缓存的数据，下次使用时重新从题库读取
     */
    public void clearCache() {
        synchronized (drawableCache) {
            drawableCache.clear();
        }
        synchronized (knowledgeMaps) {
            knowledgeMaps.clear();
        }
    }
}
