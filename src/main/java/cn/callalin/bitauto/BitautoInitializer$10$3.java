package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

class BitautoInitializer$10$3 implements CacheTimeProvider {
    BitautoInitializer$10$3(BitautoInitializer$10 param) {
    }

    @Override
    public int getCacheTime(ApiResponse apiResponse) {
        // Integer.MAX_VALUE seconds, about 68 years, so the entry is effectively kept.
        return Integer.MAX_VALUE;
    }
}
