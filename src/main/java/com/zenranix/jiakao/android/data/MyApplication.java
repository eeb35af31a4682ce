package com.zenranix.jiakao.android.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.downloadmanager.gamecenter.PageJumpActivity;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.mars.student.ui.StudentProtocolRegistry;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.push.PushManager;
import cn.callalin.android.qichetoutiao.lib.ArticleRouter;
import cn.callalin.android.saturn.helper.SchemeRouter;
import cn.callalin.android.select.car.library.model.SelectCarConstants;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.user.UserSdk;
import cn.callalin.bitauto.BitautoInitializer;

import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.SmartRabbitController;
import com.zenranix.jiakao.android.question.QuestionRepository;
import com.zenranix.jiakao.android.stat.ExamConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾考应用的 Application：持有用户设置和题库相关的缓存，启动时配置各模块并在后台准备题库。
 */
public class MyApplication extends CallalinApplication {

    private static final String TAG = "MyApplication";

    /** 承诺认证审核结果页，参数见 ApproveResultRouter */
    static final String APPROVE_RESULT_URL = "http://jiakao.nav.callalin.cn/vip/approve-result";
    /** 试题评论的 placeToken，评论的 topic 是题号 */
    static final String QUESTION_COMMENT_PLACE_TOKEN = "jiakao-question";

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
        // 社区、用户与即时通讯、头条（消息中心由 ArticleRouter.init 初始化）、评论、驾校的 URL 与模块
        SchemeRouter.registerAll(this);
        UserSdk.init();
        ArticleRouter.initModules(this);
        ArticleRouter.init(this);
        CommentManager.getInstance().addListener(new CommentActionHandler(this));
        StudentProtocolRegistry.register(this);
        // 网页里的驾考协议：打开社区话题/车友会、下载公测版
        ProtocolRegistry.register("jiakao/club", new ClubProtocolHandler(this));
        ProtocolRegistry.register("jiakao/public-test/download", new PublicTestProtocolHandler(this));
        getUrlHandler().register(APPROVE_RESULT_URL, new ApproveResultRouter(this));
        // 驾考自己的推送标签，替换头条设的
        PushManager.getInstance().setTagProvider(new PushTagProvider(this));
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

    /**
     * 评论的回复、赞、精华消息：试题评论（placeToken 为试题评论，topic 是题号）打开这道题的详解，返回 true；
     * 别的评论或题库里没有这道题时不处理，返回 false
     */
    boolean handleCommentAction(Context context, String placeToken, int questionId, String dianpingId) {
        if (!QUESTION_COMMENT_PLACE_TOKEN.equals(placeToken) || !ExamConfig.hasQuestion(questionId)) {
            return false;
        }
        List<Question> questions = QuestionRepository.toQuestions(Collections.singletonList(questionId));
        Intent intent = new Intent(context, Practice2.class);
        intent.putExtra("__pratice_mode__", Practice2.MODE_VIEW_ANSWER);
        intent.putExtra("__view_answer_data_list__", new QuestionDataList(questions));
        intent.putExtra("intent_custom_title_name", "试题详解");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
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
