package com.zenranix.jiakao.android.jupiter;

import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.android.jupiter.JupiterInstance;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventRegistry;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.stat.ExamConfig;

/**
 * 驾考的用户特征（木星命名空间 "jiakao"）：车型、科目、驾校这些用户自己选的设置
 */
public class JupiterHelper {

    static final String NAMESPACE = "jiakao";

    private static JupiterInstance instance;

    public static synchronized JupiterInstance getJupiterInstance() {
        if (instance == null) {
            instance = JupiterManager.getInstance().getOrCreate(NAMESPACE, new LocalJupiterStorage(), new EventRegistry());
        }
        return instance;
    }

    /**
     * 把当前设置写进用户特征并存下，上传由 JupiterManager 做
     */
    public static void refresh() {
        JupiterInstance jupiter = getJupiterInstance();
        FeatureStore features = jupiter.getFeatures();
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        features.setProperty("/user/drive_licence/car_style", ExamConfig.currentCarStyle().getCarStyle());
        features.setProperty("/user/drive_license/status", SubjectManager.getSubjectStatus().name());
        features.setBoolean("/user/drive_licence/sign_up_school", settings.getSchoolId() > 0);
        jupiter.save();
    }
}
