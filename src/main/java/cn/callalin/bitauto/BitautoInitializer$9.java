package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

final class BitautoInitializer$9 implements CacheTimeProvider {
    BitautoInitializer$9() {
    }

    @Override
    public int getCacheTime(ApiResponse data) {
        // Integer.MAX_VALUE seconds, about 68 years, so the entry is effectively kept.
        return Integer.MAX_VALUE;
    }
}
