/*
 * Creates and starts a Baidu LocationClient, puts it in clients[0] and registers a
 * LocationResultListener that fills results[0] and counts down doneLatch. The arrays act as
 * single-slot holders shared with the caller, who waits on the latch for the result.
 */
package cn.callalin.android.core.location;

import cn.callalin.android.core.config.ActivityTracker;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.concurrent.CountDownLatch;

final class LocationStarter implements Runnable {
    final LocationClient[] clients;
    final LocationResult[] results;
    final CountDownLatch doneLatch;

    LocationStarter(LocationClient[] clients, LocationResult[] results, CountDownLatch doneLatch) {
        this.clients = clients;
        this.results = results;
        this.doneLatch = doneLatch;
    }

    @Override
    public void run() {
        // 初始化百度LBS
        final LocationClient client = new LocationClient(ActivityTracker.getContext());
        // Kept in the shared slot so the listener can clear it on finish.
        clients[0] = client;

        // 注册定位回调
        client.registerLocationListener(new LocationResultListener(LocationStarter.this, client));

        // 配置LBS
        LocationClientOption option = new LocationClientOption();
        // With GPS off, location comes only from the SDK's non-GPS sources.
        option.setOpenGps(false); // 是否打开GPS
        option.setProdName("sampleapp");
        option.setAddrType("all"); // all/city
        // Results come back in gcj02 coordinates.
        option.setCoorType("gcj02"); // gcj02/bd09ll/bd09
        client.setLocOption(option);

        // 启动LBS
        client.start();
        // 开始定位
        client.requestLocation();
    }
}
