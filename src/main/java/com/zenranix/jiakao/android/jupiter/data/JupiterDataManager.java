package com.zenranix.jiakao.android.jupiter.data;

import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.android.jupiter.JupiterInstance;

import com.zenranix.jiakao.android.jupiter.JupiterHelper;
import com.zenranix.jiakao.android.utils.UserStatusManager;

/**
 * 由做题数据算出的用户特征（真实用户、超级用户），写在驾考的木星命名空间里
 */
public class JupiterDataManager {

    private static final JupiterDataManager INSTANCE = new JupiterDataManager();

    private JupiterDataManager() {
    }

    public static JupiterDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * 取 UserStatusManager 最近一次算出的结果，写进用户特征并存下
     */
    public void refresh() {
        JupiterInstance jupiter = JupiterHelper.getJupiterInstance();
        FeatureStore features = jupiter.getFeatures();
        features.setBoolean("/user/features/is_real_jiakao_user", UserStatusManager.readRealUserFlag());
        features.setBoolean("/user/features/is_super_real_jiakao_user", UserStatusManager.readSuperUserFlag());
        jupiter.save();
    }
}
