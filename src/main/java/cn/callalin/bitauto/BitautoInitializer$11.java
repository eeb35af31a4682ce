package cn.callalin.bitauto;

import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fetches recommended brands and series for the current city and saved price range, stores them
 * with a timestamp, and broadcasts ACTION_USER_INFO_CHANGED.
 */
final class BitautoInitializer$11 implements Runnable {
    final UserInfoPrefs val$userInfoPrefs;

    BitautoInitializer$11(UserInfoPrefs prefs) {
        this.val$userInfoPrefs = prefs;
    }

    @Override
    public void run() {
        try {
            UrlParamMap params = new UrlParamMap();
            params.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());
            // 车价区间
            if (!(TextUtils.isEmpty(this.val$userInfoPrefs.bitAutoPriceRange().get()) || !this.val$userInfoPrefs.bitAutoPriceRange().get().contains("-"))) {
                String[] range = this.val$userInfoPrefs.bitAutoPriceRange().get().split("-");
                if (!"0".equals(range[0])) {
                    params.put("min", range[0]);
                }
                if (!"0".equals(range[1])) {
                    params.put("max", range[1]);
                }
            }
            JSONObject result = new BitautoHttpGetApi().getAllRecommend(params, JSONObject.class);
            // A null result leaves the stored recommendations unchanged and sends no broadcast.
            if (result != null) {
                String recommendBrand = result.getString("brands");
                String recommendSerial = result.getString("serials");
                this.val$userInfoPrefs.edit().bitAutoRecommendBrands().put(recommendBrand).apply();
                this.val$userInfoPrefs.edit().bitAutoRecommendSerials().put(recommendSerial).apply();
                this.val$userInfoPrefs.edit().bitAutoRecommendTime().put(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).apply();
                Intent intent = new Intent(Constant.instance().ACTION_USER_INFO_CHANGED);
                // Ordered broadcast with no receiver permission required.
                ActivityTracker.getContext().sendOrderedBroadcast(intent, null);
            }
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e2) {
            e2.printStackTrace();
        } catch (HttpException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }
}
