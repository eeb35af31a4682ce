/*
 * Handles Baidu location callbacks for one LocationStarter: a valid fix is saved and put in
 * owner.results[0], type 62 marks location as forbidden, and any other result is retried up to
 * five times. Each final outcome calls finish, which clears owner.clients[0], stops the client and
 * counts down the owner's latch so the waiting caller can go on.
 */
package cn.callalin.android.core.location;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

class LocationResultListener implements BDLocationListener {
    final LocationStarter owner;
    final LocationClient client;
    long retryCount;
    long lastRequestTime;

    LocationResultListener(LocationStarter owner, LocationClient client) {
        this.owner = owner;
        this.client = client;
        retryCount = 0L;
        lastRequestTime = 0L;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LogUtils.i("DevTag", "onReceiveLocation:" + bdLocation.getLocType());
        // 检查定位结果
        if (LocationHelper.isValidLocation(bdLocation)) {
            StatHelper.logCoreLog("百度定位-定位成功");
            LocationResult locationResult = LocationHelper.toLocationResult(bdLocation);
            LocationHelper.saveLocation(locationResult, true);
            owner.results[0] = locationResult;
            finish();
        } else if (bdLocation.getLocType() == 62) {
            LocationHelper.locationForbidden = true;
            StatHelper.logCoreLog("百度定位-用户禁止");
            finish();
        } else {
            // 定位没有成功，重试
            LogUtils.i("DevTag", "retry............" + retryCount);
            if (retryCount < 5) {
                ++retryCount;
                // 两次请求之间至少间隔1100毫秒
                long now = System.currentTimeMillis();
                // Example: if the last request was 300 ms ago, the delay is 800 ms;
                // lastRequestTime starts at 0, so the first retry never sleeps.
                long retryDelay = 1100 - (now - lastRequestTime);
                if (retryDelay > 0) {
                    // The sleep runs on the callback thread, delaying that thread too.
                    MiscUtils.sleep(retryDelay);
                }
                // 积极进取地重试5次
                lastRequestTime = System.currentTimeMillis();
                client.requestLocation();
            } else {
                finish();
            }
        }
    }

    private void finish() {
        owner.clients[0] = null;
        client.stop();
        owner.doneLatch.countDown();
    }
}
