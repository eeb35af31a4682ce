/*
 * Turns a payment result broadcast into a callback URL for the page that requested the payment.
 */
package cn.callalin.android.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.LinkedHashMap;
import java.util.Map;

final class PayResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String goodsCode = intent.getStringExtra(PayManager.EXTRA_GOODS_CODE);
        String orderNumber = intent.getStringExtra(PayManager.EXTRA_ORDER_NUMBER);
        String statusCode = intent.getStringExtra(PayManager.EXTRA_STATUS_CODE);
        String backUrl;
        // Uses remove, not get, so each stored callback fires at most once; a goods code with no
        // stored callback is ignored.
        backUrl = PayManager.pendingCallbacks.remove(goodsCode);
        if (MiscUtils.isNotEmpty(backUrl)) {
            StringBuilder builder = new StringBuilder(backUrl);
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("statusCode", statusCode);
            params.put("goodsCode", goodsCode);
            params.put("orderNumber", orderNumber);
            // Appends statusCode, goodsCode and orderNumber to the callback URL, in that insertion
            // order, before UrlDispatcher opens it.
            ApiHelper.buildUrl(builder, "4.7", params, true, null);
            UrlDispatcher.handle(builder.toString());
        }
    }
}
