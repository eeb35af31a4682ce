package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.FeatureStore;

import java.util.Map;

/**
 * 在本地特征里给一个值记一次（键 "count_值"，不上传），返回次数最多的值（次数相同时取先记到的那个）
 */
class FavoriteCounter {

    private static final String PREFIX = "count_";

    static String countAndGetFavorite(FeatureStore localFeatures, String value) {
        String key = PREFIX + value;
        localFeatures.putInt(key, localFeatures.getInt(key, 0) + 1, false);
        String favorite = value;
        int max = 0;
        for (Map.Entry<String, FeatureStore.FeatureEntry> entry : localFeatures.getEntryMap().entrySet()) {
            if (!entry.getKey().startsWith(PREFIX)) {
                continue;
            }
            int count = localFeatures.getInt(entry.getKey(), 0);
            if (count > max) {
                max = count;
                favorite = entry.getKey().substring(PREFIX.length());
            }
        }
        return favorite;
    }

    /**
     * 价位档（万元），与车系、车型页的二手车价位档相同
     */
    static String priceRange(float price) {
        if (price < 3) {
            return "~3";
        } else if (price < 5) {
            return "3~5";
        } else if (price < 10) {
            return "5~10";
        } else if (price < 15) {
            return "10~15";
        } else if (price < 20) {
            return "15~20";
        } else if (price < 25) {
            return "20~25";
        }
        return "25~";
    }
}
