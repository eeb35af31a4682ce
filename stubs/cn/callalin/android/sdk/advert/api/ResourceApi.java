/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the ad host which images to load ahead for the ad spaces seen so far.
 */
public class ResourceApi extends BaseApi {

    public ResourceApi(AdOptions options) {
    }

    public List<String> getPreloadImages(List<Long> adIds) throws InternalException, ApiException, HttpException {
        if (adIds == null || adIds.isEmpty()) {
            return new ArrayList<String>();
        }
        StringBuilder ids = new StringBuilder();
        for (Long id : adIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        return httpGet("/api/open/v3/advert-sdk/preload-images.htm?adIds=" + ids).getDataArray(String.class);
    }

    @Override
    protected String getApiHost() {
        return AdManager.getAdServerUrl();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
