/*
 * Runs a blocking IP-location request through ActivityTracker, records how long it took, and
 * passes a non-empty result to LocationHelper.updateCityCode; returns true only in that case.
 */
package cn.callalin.android.core.location;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.IpLocationRequest;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.util.concurrent.Callable;

final class IpCityCodeTask implements Callable<Boolean> {
    @Override
    public Boolean call() throws Exception {
        long startTime = System.currentTimeMillis();
        // 获取地理位置信息
        String result = ActivityTracker.submit(new IpLocationRequest()).get();
        LocationHelper.recordElapsedTime("IP定位", startTime);
        LogUtils.d("devtag", "IP定位耗时:" + (System.currentTimeMillis() - startTime) + "ms,结果：" + result);

        if (StringUtils.isNotEmpty(result)) {
            LocationHelper.updateCityCode(result, true);
            StatHelper.logCoreLog("获取IP转CityCode成功");
            return true;
        } else {
            StatHelper.logCoreLog("获取IP转CityCode为空");
        }
        return false;
    }
}
