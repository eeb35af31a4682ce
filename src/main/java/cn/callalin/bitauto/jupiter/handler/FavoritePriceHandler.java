package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.AbstractEventHandler;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.android.jupiter.event.JupiterEvent;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.jupiter.event.LookOverCarTypeEvent;

/**
 * 最常看的价位：每看一个车系（按最低指导价）或车型（按它的最低价）给它的价位档记一次，
 * 特征 yiche_favorite_price 为次数最多的价位档，如 "10~15"
 */
public class FavoritePriceHandler extends AbstractEventHandler<JupiterEvent> {

    public FavoritePriceHandler(FeatureStorage storage) {
        super("yiche_favorite_price", storage);
    }

    @Override
    public boolean interested(String path) {
        return LookOverCarSerialEvent.NAME.equals(path) || LookOverCarTypeEvent.NAME.equals(path);
    }

    @Override
    public void handleEventWithLocalProperties(JupiterEvent event, FeatureStore localFeatures, FeatureStore features) {
        float price = 0;
        if (event instanceof LookOverCarSerialEvent && ((LookOverCarSerialEvent) event).serial != null) {
            price = ((LookOverCarSerialEvent) event).serial.getMinPrice();
        } else if (event instanceof LookOverCarTypeEvent && ((LookOverCarTypeEvent) event).car != null
                && ((LookOverCarTypeEvent) event).car.getMinPrice() != null) {
            price = ((LookOverCarTypeEvent) event).car.getMinPrice();
        }
        if (price <= 0) {
            return;
        }
        features.setProperty("yiche_favorite_price",
                FavoriteCounter.countAndGetFavorite(localFeatures, FavoriteCounter.priceRange(price)));
    }
}
