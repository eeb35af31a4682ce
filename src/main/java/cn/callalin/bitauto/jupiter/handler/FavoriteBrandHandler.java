package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.AbstractEventHandler;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;

/**
 * 最常看的品牌：每看一个车系给它的品牌记一次，特征 yiche_favorite_brand 为次数最多的品牌 id
 */
public class FavoriteBrandHandler extends AbstractEventHandler<LookOverCarSerialEvent> {

    public FavoriteBrandHandler(FeatureStorage storage) {
        super("yiche_favorite_brand", storage);
    }

    @Override
    public boolean interested(String path) {
        return LookOverCarSerialEvent.NAME.equals(path);
    }

    @Override
    public void handleEventWithLocalProperties(LookOverCarSerialEvent event, FeatureStore localFeatures, FeatureStore features) {
        if (event.serial == null || event.serial.getBsID() <= 0) {
            return;
        }
        features.setProperty("yiche_favorite_brand",
                FavoriteCounter.countAndGetFavorite(localFeatures, String.valueOf(event.serial.getBsID())));
    }
}
