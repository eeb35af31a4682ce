package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

class BitautoInitializer$10$2 implements CheckTimeProvider {
    BitautoInitializer$10$2(BitautoInitializer$10 param) {
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        // One second, against 86400 for the grouped-brand and city requests.
        return 1;
    }
}
