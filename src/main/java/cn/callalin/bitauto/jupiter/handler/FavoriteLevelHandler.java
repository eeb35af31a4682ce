package cn.callalin.bitauto.jupiter.handler;

import android.text.TextUtils;

import cn.callalin.android.jupiter.AbstractEventHandler;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;

/**
 * 最常看的级别（如紧凑型车）：每看一个车系给它的级别记一次，特征 yiche_favorite_level 为次数最多的级别
 */
public class FavoriteLevelHandler extends AbstractEventHandler<LookOverCarSerialEvent> {

    public FavoriteLevelHandler(FeatureStorage storage) {
        super("yiche_favorite_level", storage);
    }

    @Override
    public boolean interested(String path) {
        return LookOverCarSerialEvent.NAME.equals(path);
    }

    @Override
    public void handleEventWithLocalProperties(LookOverCarSerialEvent event, FeatureStore localFeatures, FeatureStore features) {
        if (event.serial == null || TextUtils.isEmpty(event.serial.getLevel())) {
            return;
        }
        features.setProperty("yiche_favorite_level",
                FavoriteCounter.countAndGetFavorite(localFeatures, event.serial.getLevel()));
    }
}
