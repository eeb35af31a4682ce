package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.cache.CacheableApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ListResultParser;

/**
 * 二手车服务器（Constant.API_SERVER_ERSHOUCHE）的查询接口，不缓存
 */
public class BitautoErshoucheHttpGetApi extends CacheableApi {

    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER_ERSHOUCHE;
    }

    @Override
    protected String getSignKey() {
        return "ERSHOUCHE_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 城市里价格在 minPrice 到 maxPrice（元）之间的二手车
     */
    public <T> PageModel<T> getSamePriceErshoucheList(String cityId, int minPrice, int maxPrice, ListResultParser<T> parser)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("cityId", cityId);
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        return parser.parse(httpGet(params.appendTo("api/open/ershouche/same-price-list.htm")));
    }

    /**
     * 城市里同车系的二手车，没有时为同品牌的：{type, query, list}
     */
    public <T> T getSameSeriesErshoucheList(String cityId, int csId, int bsId, Class<T> clazz)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("cityId", cityId);
        params.put("csId", String.valueOf(csId));
        params.put("bsId", String.valueOf(bsId));
        return httpGet(params.appendTo("api/open/ershouche/same-series-list.htm")).getData(clazz);
    }

    /**
     * 城市里一个品牌的二手车概况 {brandName, minPrice, count}
     */
    public <T> T getBrandErshoucheList(String cityId, int bsId, Class<T> clazz)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("cityId", cityId);
        params.put("bsId", String.valueOf(bsId));
        return httpGet(params.appendTo("api/open/ershouche/brand-summary.htm")).getData(clazz);
    }
}
