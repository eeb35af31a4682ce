package com.zenranix.jiakao.android.data;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.downloadmanager.gamecenter.PageJumpActivity;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.message.MessageModule;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.push.PushManager;
import cn.callalin.android.select.car.library.model.SelectCarConstants;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.bitauto.BitautoInitializer;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.SmartRabbitController;
import com.zenranix.jiakao.android.question.QuestionRepository;
import com.zenranix.jiakao.android.stat.ExamConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    private final SmartRabbitController rabbitController = new SmartRabbitController();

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
        // 各模块的注册：游戏中心、木星、支付、推送、选车
        PageJumpActivity.register(this);
        PageJumpActivity.registerCallalinProtocol();
        JupiterManager.getInstance();
        PayManager.doInit();
        PushManager.getInstance().doInit();
        SelectCarConstants.initialize();
        BitautoInitializer.initialize();
        // 消息中心与即时通讯
        MessageModule.doInit();
        MuImClient.init(this);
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

    /**
     * 当前车型、科目的章节，每项 extras 里有 chapter 和 count；每次从题库读出新的列表
     */
    public List<CommonListAdapter.ListItem> getChapterList() {
        return QuestionRepository.getChapterItems();
    }

    /**
     * 当前车型、科目各章的小节，每项 extras 里有 chapter、section 和 count
     */
    public List<CommonListAdapter.ListItem> getSectionList() {
        return QuestionRepository.getSectionItems();
    }

    /**
     * 专项练习的分类："按试题类型" 和 "按知识点类型"。分类的 extras 里 "data" 是小类列表，小类的 extras 里有
     * tagId（答题卡的 tag）和 ids（题号），subTitle 为题数
     */
    public List<CommonListAdapter.ListItem> getIntensiveCategories() {
        List<CommonListAdapter.ListItem> categories = new ArrayList<CommonListAdapter.ListItem>();
        categories.add(buildCategory("按试题类型", QuestionRepository.getTypeNodes()));
        categories.add(buildCategory("按知识点类型", QuestionRepository.getKnowledgeNodes()));
        return categories;
    }

    private static CommonListAdapter.ListItem buildCategory(String title, List<CommonListAdapter.QiangHuaNodeData> nodes) {
        ArrayList<CommonListAdapter.ListItem> items = new ArrayList<CommonListAdapter.ListItem>();
        for (CommonListAdapter.QiangHuaNodeData node : nodes) {
            CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
            item.title = node.title;
            item.subTitle = node.count + "题";
            item.extras.put("tagId", node.tagId);
            item.extras.put("ids", QuestionRepository.getTagQuestionIds(node.tagId));
            items.add(item);
        }
        CommonListAdapter.ListItem category = new CommonListAdapter.ListItem();
        category.title = title;
        category.extras.put("data", items);
        return category;
    }

    /**
     * 与 getIntensiveCategories 相同的分类，"data" 里是小类的 tagId 和题数（QiangHuaNodeData）
     */
    public List<CommonListAdapter.ListItem> getQiangHuaItems() {
        List<CommonListAdapter.ListItem> categories = new ArrayList<CommonListAdapter.ListItem>();
        categories.add(buildNodeCategory("按试题类型", QuestionRepository.getTypeNodes()));
        categories.add(buildNodeCategory("按知识点类型", QuestionRepository.getKnowledgeNodes()));
        return categories;
    }

    private static CommonListAdapter.ListItem buildNodeCategory(String title, List<CommonListAdapter.QiangHuaNodeData> nodes) {
        CommonListAdapter.ListItem category = new CommonListAdapter.ListItem();
        category.title = title;
        category.dataMap.put("data", new ArrayList<CommonListAdapter.QiangHuaNodeData>(nodes));
        return category;
    }

    public SmartRabbitController getRabbitController() {
        return rabbitController;
    }
}
