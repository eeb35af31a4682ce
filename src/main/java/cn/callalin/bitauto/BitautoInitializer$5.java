package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

final class BitautoInitializer$5 implements CheckTimeProvider {
    BitautoInitializer$5() {
    }

    @Override
    public int getCheckTime(ApiResponse data) {
        // 86400 seconds, one day, before the seeded entry is checked.
        return 86400;
    }
}
