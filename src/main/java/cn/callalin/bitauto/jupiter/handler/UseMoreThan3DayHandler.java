package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.AbstractEventHandler;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.bitauto.jupiter.event.UserProductEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用了车价超过 3 天：记下用过的日子（本地，不上传），第 4 个不同的日子起特征 yiche_use_more_than_3_day 为 true
 */
public class UseMoreThan3DayHandler extends AbstractEventHandler<UserProductEvent> {

    public UseMoreThan3DayHandler(FeatureStorage storage) {
        super("yiche_use_more_than_3_day", storage);
    }

    @Override
    public boolean interested(String path) {
        return UserProductEvent.NAME.equals(path);
    }

    @Override
    public void handleEventWithLocalProperties(UserProductEvent event, FeatureStore localFeatures, FeatureStore features) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(event.time));
        localFeatures.putValue("day_" + day, "1", false);
        int days = 0;
        for (String key : localFeatures.getEntryMap().keySet()) {
            if (key.startsWith("day_")) {
                days++;
            }
        }
        if (days > 3) {
            features.setBoolean("yiche_use_more_than_3_day", true);
        }
    }
}
