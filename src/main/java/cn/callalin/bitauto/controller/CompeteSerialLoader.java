/*
 * Loads, for one car serial id, a recommended competing serial and an ad recommendation from two
 * HTTP endpoints, and keeps the parsed results in fields that callers read through the getters.
 * queryServer first sends the ad query and then, if querycsId is positive and the preference
 * yiche_compete_dialog_after_query is true, the competing-serial query. Both go through
 * ApiExecutor and write their results only from their onApiSuccess and onApiFailure callbacks.
 * Each query has its own state field, loadState or adLoadState, which stays 0 until its callback
 * runs, so callers must check the state before trusting the data fields. Nothing resets fields
 * between calls, so values from an earlier reply can survive, for example the ad fields when a
 * later reply has no advertise object.
 */
package cn.callalin.bitauto.controller;

import android.app.Activity;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.impl.CacheExpiryStrategy;
import cn.callalin.android.core.api.cache.impl.CacheKeyStrategy;
import cn.callalin.android.core.api.cache.impl.CacheValidityStrategy;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.device.DeviceIdentifier;
import cn.callalin.android.wuhan.utils.PreferenceUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.BitautoHttpGetJsonApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class CompeteSerialLoader {
    /**
     * Sent as serial_id in the ad query and as csId in the compete query; both queries are skipped
     * unless it is positive.
     */
    int querycsId;//精确查询竞品车型参数
    String brandName;//品牌名称
    String serialName;//车型名称
    String csPicUrl;//车型图片路径
    /**
     * Taken from the reply's CsID; it is separate from the querycsId that was sent.
     */
    int csId;//精确车型id
    double minPrice;//最小价格
    double maxPrice;//最大价格
    /**
     * None of the three outcome codes equals 0, so a state of 0 means the matching callback has
     * not run or the query was never sent.
     */
    public static int LOAD_FAIL=1;//加载数据失败
    public static int LOAD_NO_DATA=2;//加载成功没数据
    public static int LOAD_SUCCESS=3;//加载成功有数据
    int loadState=0;//用于判断是否加载成功有数据
    int adLoadState=0;//用于判断广告是否加载成功有数据
    //车型广告
    boolean adRecommend=false;//车型广告是否推荐
    String adUrl =null;//广告链接
    String note=null;//广告宣传内容
    int adId=0;//车型广告id
    int adSerialId=0;//车型广告车系id
    double adMaxPrice=0;//车型广告最大价格
    double adMinPrice=0;//车型广告最小价格

    /**
     * Only stores the id; nothing is requested until queryServer or queryIsShowAd is called.
     */
    public CompeteSerialLoader(int querycsId) {
        this.querycsId = querycsId;
    }
    /**
     * Relative path of the ad endpoint; the compete query passes its path as an inline literal
     * instead.
     */
    String testAdApi="api/open/bitauto/order/order-recommend.htm";
    /**
     * Returns at once and fills adLoadState and the ad fields later from the callbacks; with
     * querycsId of 0 or less nothing is sent and adLoadState keeps its value.
     */
    public void queryIsShowAd(){
        if(querycsId>0){
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<Activity, JSONObject>(ActivityTracker.getCurrentActivity()) {
                @Override
                public JSONObject request() throws Exception {
                    BitautoHttpGetJsonApi api = new BitautoHttpGetJsonApi();
                    String appUser = DeviceIdentifier.getDeviceId();
                    UrlParamMap map = new UrlParamMap();
                    // request() reads querycsId when it runs, not when the positivity check ran,
                    // so a setQuerycsId call in between changes the id that is sent.
                    map.put("serial_id", "" + querycsId);
                    map.put("appUser", appUser);
                    //广告请求不使用缓存
                    CacheConfig cacheConfig = new CacheConfig.Builder()
                            .cacheMode(CacheMode.NO_CACHE)
                            .expiryStrategy(new CacheExpiryStrategy())
                            .keyStrategy(new CacheKeyStrategy())
                            .validityStrategy(new CacheValidityStrategy())
                            .expireTime(5000L)
                            .autoRefresh(true)
                            .build();
                    return api.getHttpResult(testAdApi, map, cacheConfig);
                }

                @Override
                public void onApiSuccess(JSONObject object) {
                    // A null reply counts as loaded with no data, not as a failure.
                    if(object==null){
                        adLoadState=LOAD_NO_DATA;
                    } else if (object != null) {//有数据情况下。
                        try {
                                // The state is set before any field is read, so if a read throws
                                // JSONException the state stays LOAD_SUCCESS and only the fields
                                // read before it are updated.
                                adLoadState =LOAD_SUCCESS;
                                adRecommend = object.getBoolean("hasRecommend");
                                JSONObject advertise = null;
                                // advertise is optional; without it adId, adUrl, note and the ad
                                // prices keep their previous values, while adRecommend is still
                                // taken from hasRecommend.
                                if(object.containsKey("advertise")){
                                    advertise = object.getJSONObject("advertise");
                                }
                                if (advertise != null) {
                                    adId = advertise.getInteger("id");
                                    // serialId is optional inside advertise; when it is absent
                                    // adSerialId keeps its previous value, initially 0.
                                    if(advertise.containsKey("serialId")){
                                        adSerialId = advertise.getInteger("serialId");
                                    }
                                    adMaxPrice = advertise.getDouble("maxPrice");
                                    adMinPrice=advertise.getDouble("minPrice");
                                    adUrl = advertise.getString("url");
                                    note = advertise.getString("note");
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                }

                @Override
                public void onApiFailure(Exception e) {
                   // The base handler runs first, then the ad state becomes LOAD_FAIL; the ad
                   // fields are left untouched.
                   super.onApiFailure(e);
                   adLoadState=LOAD_FAIL;
                }
            });

        }
    }

    /**
     * 精确查询加载数据
     */
    public void queryServer(){
        // The ad query is sent on every call, even when the check below skips the compete query;
        // nothing here orders the two callbacks relative to each other.
        queryIsShowAd();
        // The preference defaults to false, so unless it has been set true only the ad query is
        // sent and loadState keeps its value.
        if(querycsId>0&&PreferenceUtils.getBooleanValue("yiche_compete_dialog_after_query",false)){
            //精确查询
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<Activity, JSONObject>(ActivityTracker.getCurrentActivity()) {
                @Override
                public JSONObject request() throws Exception {
                    BitautoHttpGetJsonApi api = new BitautoHttpGetJsonApi();
                    UrlParamMap map = new UrlParamMap();
                    map.put("csId", "" + querycsId);
                    // The city is read from BitAutoAreaManager when the request runs, not when
                    // queryServer is called.
                    map.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());
                    // Unlike the ad request, which builds its own NO_CACHE config, this one uses
                    // the shared cacheConfig from Constant.
                    return api.getHttpResult("api/open/bitauto/recommend/get-compete-serial.htm", map,
                            Constant.instance().cacheConfig);
                }

                @Override
                public void onApiSuccess(JSONObject jsonObject) {
                    if(jsonObject==null){
                        loadState=LOAD_NO_DATA;
                    }else if(jsonObject!=null){//有数据情况下。
                        try {
                            // As in the ad callback, the state is set before parsing, so a
                            // JSONException leaves LOAD_SUCCESS with the fields only partly
                            // updated.
                            loadState=LOAD_SUCCESS;
                            // fastjson getString returns null for a missing key, and that null
                            // overwrites the field.
                            brandName=jsonObject.getString("MBName");//品牌名称
                            serialName=jsonObject.getString("CsShowName");//车系名称
                            csPicUrl=jsonObject.getString("CsPic");//车型图片
                            csId=jsonObject.getInteger("CsID");//车型ID
                            minPrice=jsonObject.getDouble("minPrice");
                            maxPrice=jsonObject.getDouble("maxPrice");
                        }catch (JSONException e){
                           e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onApiFailure(Exception e) {
                    super.onApiFailure(e);
                    // Failure sets only loadState; the data fields keep their earlier values.
                    loadState=LOAD_FAIL;
                }
            });
        }
    }

    public int getQuerycsId() {
        return querycsId;
    }

    public void setQuerycsId(int querycsId) {
        this.querycsId = querycsId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCsPicUrl() {
        return csPicUrl;
    }

    public void setCsPicUrl(String csPicUrl) {
        this.csPicUrl = csPicUrl;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Returns 0 until the compete callback has run, otherwise one of LOAD_FAIL, LOAD_NO_DATA or
     * LOAD_SUCCESS; setLoadState lets callers reset it before querying again.
     */
    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    /**
     * Same rule as getLoadState, for the ad query.
     */
    public int getAdLoadState() {
        return adLoadState;
    }

    public void setAdLoadState(int adLoadState) {
        this.adLoadState = adLoadState;
    }

    public boolean isAdRecommend() {
        return adRecommend;
    }

    public void setAdRecommend(boolean adRecommend) {
        this.adRecommend = adRecommend;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdSerialId() {
        return adSerialId;
    }

    public void setAdSerialId(int adSerialId) {
        this.adSerialId = adSerialId;
    }

    public double getAdMaxPrice() {
        return adMaxPrice;
    }

    public void setAdMaxPrice(double adMaxPrice) {
        this.adMaxPrice = adMaxPrice;
    }

    public double getAdMinPrice() {
        return adMinPrice;
    }

    public void setAdMinPrice(double adMinPrice) {
        this.adMinPrice = adMinPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
