package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.AbstractEventHandler;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.bitauto.jupiter.event.CommitUserInfoEvent;

/**
 * 留过姓名和手机号：特征 yiche_commit_user_info 为 true
 */
public class CommitUserInfoHandler extends AbstractEventHandler<CommitUserInfoEvent> {

    public CommitUserInfoHandler(FeatureStorage storage) {
        super("yiche_commit_user_info", storage);
    }

    @Override
    public boolean interested(String path) {
        return CommitUserInfoEvent.NAME.equals(path);
    }

    @Override
    public void handleEventWithLocalProperties(CommitUserInfoEvent event, FeatureStore localFeatures, FeatureStore features) {
        features.setBoolean("yiche_commit_user_info", true);
    }
}
