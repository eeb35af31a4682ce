package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

class BitautoInitializer$10$8 implements CheckTimeProvider {
    BitautoInitializer$10$8(BitautoInitializer$10 param) {
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        // 86400 seconds, one day, between checks of the city list.
        return 86400;
    }
}
