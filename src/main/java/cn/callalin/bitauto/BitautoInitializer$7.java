package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

final class BitautoInitializer$7 implements CacheKeyProvider {
    final String val$filePathName;

    BitautoInitializer$7(String str) {
        this.val$filePathName = str;
    }

    @Override
    public String getCacheKey(String id) {
        // Ignores id, so every lookup maps to the asset's file name.
        return this.val$filePathName;
    }
}
