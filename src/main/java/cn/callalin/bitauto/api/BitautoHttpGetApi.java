package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheableApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ListResultParser;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 车价服务器（Constant.API_SERVER）的查询接口。车型库数据走 Constant.cacheConfig 的缓存，
 * 推荐数据不缓存。
 */
public class BitautoHttpGetApi extends CacheableApi {

    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return "BITAUTO_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 依次请求，每个请求用自己的缓存设置；结果与请求一一对应：有解析器时为 PageModel，否则为响应的 data。
     * 第一个失败的请求抛出，后面的不再请求。
     */
    public List<Object> getApiResponseDataList(List<BitautoApiRequest> requests)
            throws InternalException, ApiException, HttpException {
        List<Object> results = new ArrayList<Object>();
        for (BitautoApiRequest request : requests) {
            ApiResponse response = httpGet(request.getCacheConfig(), request.getUrl());
            results.add(request.getParser() == null ? response.getData() : request.getParser().parse(response));
        }
        return results;
    }

    /**
     * 按城市和价位推荐的品牌和车系：{brands, serials}，均为逗号分隔的 id
     */
    public <T> T getAllRecommend(UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(params.appendTo("api/open/bitauto/recommend/get-all-recommend.htm")).getData(clazz);
    }

    /**
     * 按车系 id 取车系；isMcId 为 true 时 csId 是本应用自己的车系 id
     */
    public <T> T getSerialById(boolean isMcId, int csId, Class<T> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("csId", String.valueOf(csId));
        params.put("isMcId", String.valueOf(isMcId));
        return cachedGet(params.appendTo("api/open/bitauto/safe-car-type-basic/get-serial.htm")).getData(clazz);
    }

    /**
     * 车系下的全部车型 {list:[车型]}
     */
    public <T> T getGroupedCarTypeList(int csId, Class<T> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("csId", String.valueOf(csId));
        return cachedGet(params.appendTo("api/open/bitauto/safe-car-type-basic/get-grouped-car-type-list.htm")).getData(clazz);
    }

    /**
     * 车系（serialId）或车型（carId）在买车宝典里对应的 id；不查的那个传 0
     */
    public <T> T getMcbdCarInfo(int serialId, int carId, Class<T> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("serialId", String.valueOf(serialId));
        params.put("carId", String.valueOf(carId));
        return cachedGet(params.appendTo("api/open/bitauto/safe-car-type-basic/get-mcbd-car-info.htm")).getData(clazz);
    }

    /**
     * 车系的竞争车系
     */
    public <T> PageModel<T> getAllCompeteSerialList(int csId, ListResultParser<T> parser)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("csId", String.valueOf(csId));
        return parser.parse(cachedGet(params.appendTo("api/open/bitauto/recommend/get-all-compete-serial.htm")));
    }

    /**
     * 按车型 id 取车型和它的车系 {cartype, serial}
     */
    public <T> T getCarSerialTypeById(int carId, Class<T> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("carId", String.valueOf(carId));
        return cachedGet(params.appendTo("api/open/bitauto/safe-car-type-basic/get-car-serial-type.htm")).getData(clazz);
    }

    /**
     * 城市周边有这款车经销商的城市，条目带 cityCode
     */
    public <T> PageModel<T> getCity(int carId, String cityId, ListResultParser<T> parser)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("carId", String.valueOf(carId));
        params.put("cityId", cityId);
        return parser.parse(httpGet(params.appendTo("api/open/bitauto/dealer/get-surrounding-city.htm")));
    }

    /**
     * 品牌下按厂商分组的车系
     */
    public <T> PageModel<T> getGroupedSerialList(int bsId, ListResultParser<T> parser)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("bsId", String.valueOf(bsId));
        return parser.parse(cachedGet(params.appendTo("api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm")));
    }

    /**
     * 车系的图片地址（条目 {url}）
     */
    public List<String> getSerialImages(int csId) throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("csId", String.valueOf(csId));
        List<String> urls = new ArrayList<String>();
        ApiResponse response = cachedGet(params.appendTo("api/open/bitauto/safe-car-type-basic/get-serial-images.htm"));
        for (JSONObject image : response.getDataArray(JSONObject.class)) {
            urls.add(image.getString("url"));
        }
        return urls;
    }

    /**
     * 车型库数据：用 Constant.cacheConfig 缓存
     */
    protected ApiResponse cachedGet(String url) throws InternalException, ApiException, HttpException {
        return httpGet(Constant.instance().cacheConfig, url);
    }
}
