package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

final class BitautoInitializer$8 implements CheckTimeProvider {
    final int val$second;

    BitautoInitializer$8(int i) {
        this.val$second = i;
    }

    @Override
    public int getCheckTime(ApiResponse data) {
        // Check time in seconds chosen by the caller; BitautoInitializer$1 passes 1.
        return this.val$second;
    }
}
