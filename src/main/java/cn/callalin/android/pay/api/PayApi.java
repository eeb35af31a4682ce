/*
 * Payment API client: builds the order-creation request and supplies the host and per-request
 * parameters through BaseApi's overridable methods.
 */
package cn.callalin.android.pay.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.pay.api.data.AlipayCreateOrderResponse;

import java.util.HashMap;
import java.util.Map;

public class PayApi extends BaseApi {


    public PayApi() {
    }

    public AlipayCreateOrderResponse createOrder(String goodsCode) throws InternalException, ApiException, HttpException {
        // The goods code is appended to the query string as given, and the data part of the
        // response is converted to AlipayCreateOrderResponse.
        return httpGet("/api/open/alipay-order.htm?goodsCode=" + goodsCode).getData(AlipayCreateOrderResponse.class);
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> map;
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // A signed-in user gets a fresh map holding only authToken, which replaces rather than
        // merges the parent's extra parameters. Without a user, the parent's map is used.
        if (authUser != null) {
            map = new HashMap<String, String>();
            map.put("authToken", authUser.getAuthToken());
        } else {
            map = super.getExtraParams();
        }
        return map;
    }

    @Override
    protected String getApiHost() {
        return "http://pay.shop.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
