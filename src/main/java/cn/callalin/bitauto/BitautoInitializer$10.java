package cn.callalin.bitauto;

import android.util.Log;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import cn.callalin.bitauto.data.BrandLetterGroupResultParser;
import cn.callalin.bitauto.data.BrandResultParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches hot brands, grouped brands and cities in one batch. Each cache key matches an entry that
 * BitautoInitializer$1 seeds from assets. Failures are only logged.
 */
final class BitautoInitializer$10 implements Runnable {
    @Override
    public void run() {
        try {
            List<BitautoApiRequest> apiRequestList = new ArrayList<>();
            BitautoApiRequest apiRequest;

            apiRequest = new BitautoApiRequest();
            apiRequest.setUrl("api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm");
            apiRequest.setParser(new BrandResultParser());
            // Hot brands are checked after 1 second and the other two after 86400 seconds (one
            // day). All three keep cached data for Integer.MAX_VALUE seconds.
            apiRequest.setCacheConfig(new CacheConfig.Builder()
                    .setCacheTimeProvider(new BitautoInitializer$10$3(this))
                    .setCheckTimeProvider(new BitautoInitializer$10$2(this))
                    .setCacheKeyProvider(new BitautoInitializer$10$1(this))
                    .setCacheEnabled(true).build());
            apiRequestList.add(apiRequest);

            apiRequest = new BitautoApiRequest();
            apiRequest.setUrl("api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm");
            apiRequest.setParser(new BrandLetterGroupResultParser());
            apiRequest.setCacheConfig(new CacheConfig.Builder()
                    .setCacheTimeProvider(new BitautoInitializer$10$6(this))
                    .setCheckTimeProvider(new BitautoInitializer$10$5(this))
                    .setCacheKeyProvider(new BitautoInitializer$10$4(this))
                    .setCacheEnabled(true).build());
            apiRequestList.add(apiRequest);

            apiRequest = new BitautoApiRequest();
            apiRequest.setUrl("api/open/bitauto/safe-car-type-basic/get-all-city.htm");
            apiRequest.setParser(new BrandLetterGroupResultParser());
            apiRequest.setCacheConfig(new CacheConfig.Builder()
                    .setCacheTimeProvider(new BitautoInitializer$10$9(this))
                    .setCheckTimeProvider(new BitautoInitializer$10$8(this))
                    .setCacheKeyProvider(new BitautoInitializer$10$7(this))
                    .setCacheEnabled(true).build());
            apiRequestList.add(apiRequest);

            new BitautoHttpGetApi().getApiResponseDataList(apiRequestList);
        } catch (Exception e) {
            Log.w("bitauto", "loadMainBaseData exception : " + e.getMessage());
        }

    }
}
