/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * Asks the ad host for the ads of an ad space.
 */
public class AdApi extends BaseApi {

    private final AdOptions options;

    public AdApi(AdOptions options) {
        this.options = options;
    }

    /**
     * The whole answer: data {id, showType, startup, dialogExtra, list}, and at the top cacheTime
     * and checkTime (s).
     */
    public ApiResponse getAd() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/advert-sdk/get.htm?adId=" + options.getAdId());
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
