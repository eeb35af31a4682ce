package cn.callalin.bitauto.area;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.cache.CacheTimeProvider;
import cn.callalin.android.core.api.cache.CheckTimeProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.JSONParserList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 车价用的当前城市（用户选过的，没选过时为北京）和城市列表。城市列表与启动时写入缓存的
 * "bitauto-get-all-city" 是同一份：一天内用缓存，之后问服务器，问不到仍用缓存。
 */
public class BitAutoAreaManager {

    private static final String PREF_NAME = "bitauto_area";
    private static final String DEFAULT_CITY_ID = "201";
    private static final String DEFAULT_CITY_NAME = "北京";
    static final String CITY_CACHE_KEY = "bitauto-get-all-city";

    private static final BitAutoAreaManager INSTANCE = new BitAutoAreaManager();

    public static BitAutoAreaManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public CityEntity getCurrentCity() {
        SharedPreferences preferences = preferences();
        CityEntity city = new CityEntity();
        city.setId(preferences.getString("cityId", DEFAULT_CITY_ID));
        city.setName(preferences.getString("cityName", DEFAULT_CITY_NAME));
        return city;
    }

    public void setCurrentCity(CityEntity city) {
        preferences().edit().putString("cityId", city.getId()).putString("cityName", city.getName()).apply();
    }

    /**
     * 全部城市，按首字母分组的顺序；在后台线程调用
     */
    public List<CityEntity> loadCities() throws InternalException, ApiException, HttpException {
        BitautoApiRequest request = new BitautoApiRequest();
        request.setUrl("api/open/bitauto/safe-car-type-basic/get-all-city.htm");
        request.setParser(new JSONParserList());
        request.setCacheConfig(new CacheConfig.Builder()
                .setCacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse apiResponse) {
                        return Integer.MAX_VALUE;
                    }
                })
                .setCheckTimeProvider(new CheckTimeProvider() {
                    @Override
                    public int getCheckTime(ApiResponse apiResponse) {
                        return 86400;
                    }
                })
                .setCacheKeyProvider(new CacheKeyProvider() {
                    @Override
                    public String getCacheKey(String id) {
                        return CITY_CACHE_KEY;
                    }
                })
                .setCacheEnabled(true).build());
        List<Object> results = new BitautoHttpGetApi().getApiResponseDataList(Collections.singletonList(request));
        List<CityEntity> cities = new ArrayList<CityEntity>();
        @SuppressWarnings("unchecked")
        PageModel<JSONObject> groups = (PageModel<JSONObject>) results.get(0);
        for (JSONObject group : groups.getData()) {
            JSONArray list = group.getJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    cities.add(list.getJSONObject(i).toJavaObject(CityEntity.class));
                }
            }
        }
        return cities;
    }
}
