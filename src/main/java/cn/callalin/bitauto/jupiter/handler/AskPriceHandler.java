package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.AbstractEventHandler;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;
import cn.callalin.bitauto.jupiter.event.AskPriceEvent;

/**
 * 询过价：特征 yiche_ask_price 为 true，yiche_ask_price_count 为询价次数
 */
public class AskPriceHandler extends AbstractEventHandler<AskPriceEvent> {

    public AskPriceHandler(FeatureStorage storage) {
        super("yiche_ask_price", storage);
    }

    @Override
    public boolean interested(String path) {
        return AskPriceEvent.NAME.equals(path);
    }

    @Override
    public void handleEventWithLocalProperties(AskPriceEvent event, FeatureStore localFeatures, FeatureStore features) {
        int count = localFeatures.getInt("count", 0) + 1;
        localFeatures.putInt("count", count, false);
        features.setBoolean("yiche_ask_price", true);
        features.setInt("yiche_ask_price_count", count);
    }
}
