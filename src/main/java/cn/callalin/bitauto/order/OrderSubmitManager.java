package cn.callalin.bitauto.order;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.data.DealerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单（询底价、组团、砍价）和经销商曝光统计。都在后台线程调用。
 */
public class OrderSubmitManager {

    private static final String TAG = "OrderSubmitManager";

    /**
     * 提交一个订单，返回服务器记下的订单（data）
     *
     * @param carId    没有具体车型时为 0
     * @param dealerId 没有指定经销商时为 0
     */
    public static ApiResponse submitOrder(OrderType orderType, OrderEntrance orderEntrance, int serialId, int carId,
                                          int dealerId, String cityId, String userName, String mobile)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("orderType", String.valueOf(orderType.getId())));
        params.add(new NameValuePair("orderEntrance", orderEntrance == null ? "" : orderEntrance.name()));
        params.add(new NameValuePair("serialId", String.valueOf(serialId)));
        params.add(new NameValuePair("carId", String.valueOf(carId)));
        params.add(new NameValuePair("dealerId", String.valueOf(dealerId)));
        params.add(new NameValuePair("cityId", cityId));
        params.add(new NameValuePair("userName", userName));
        params.add(new NameValuePair("mobile", mobile));
        return new BitautoHttpPostApi().post("api/open/bitauto/order/submit-order.htm", params);
    }

    /**
     * 记下给用户看了哪些经销商（车系、车型、城市和经销商 id 逗号分隔）；没有经销商时不提交，失败只记日志
     */
    public static void postStaticsOfDealers(int serialId, int carId, int cityId, List<DealerEntity> dealers) {
        if (dealers == null || dealers.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (DealerEntity dealer : dealers) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(dealer.getDealerID());
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("serialId", String.valueOf(serialId)));
        params.add(new NameValuePair("carId", String.valueOf(carId)));
        params.add(new NameValuePair("cityId", String.valueOf(cityId)));
        params.add(new NameValuePair("dealerIds", ids.toString()));
        try {
            new BitautoHttpPostApi().post("api/open/bitauto/order/dealer-statistics.htm", params);
        } catch (Exception e) {
            LogUtils.w(TAG, "dealer statistics not posted: " + e.getMessage());
        }
    }
}
