package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

public interface CheckTimeProvider {
    /**
     * How many seconds the cached answer is used without asking the server again.
     */
    int getCheckTime(ApiResponse apiResponse);
}
