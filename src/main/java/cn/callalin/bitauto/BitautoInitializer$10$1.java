package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

class BitautoInitializer$10$1 implements CacheKeyProvider {
    BitautoInitializer$10$1(BitautoInitializer$10 param) {
    }

    @Override
    public String getCacheKey(String id) {
        // Fixed key matching the seeded hot-brand entry, whatever id is passed.
        return "bitauto-get-all-hot-brand";
    }
}
