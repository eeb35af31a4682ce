/*
 * Creates an order on the server, hands its content to the Alipay SDK and forwards the SDK's
 * result to PayManager.handlePayResult; failures end in a toast.
 */
package cn.callalin.android.pay;

import android.app.Activity;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.pay.api.data.AlipayCreateOrderResponse;

import com.alipay.sdk.app.PayTask;

final class PayRunnable implements Runnable {

    final Activity activity;
    final String goodsCode;

    PayRunnable(Activity activity, String goodsCode) {
        this.activity = activity;
        this.goodsCode = goodsCode;
    }

    @Override
    public void run() {
        try {
            PayTask alipay = new PayTask(this.activity);
            // The order must exist before paying: its content is what PayTask.pay receives, and
            // its order number goes into the result broadcast.
            AlipayCreateOrderResponse response = PayManager.payApi.createOrder(goodsCode);
            String payResult = alipay.pay(response.getContent());
            PayManager.handlePayResult(payResult, goodsCode, response.getOrderNumber());
        } catch (HttpException e) {
            DialogHelper.showToast("网络连接失败，请稍侯再试");
        } catch (ApiException e) {
            // Error code 10086 is treated as a completed payment. A success broadcast with status
            // 9000 is sent, using the order number from the error response or an empty string.
            if (e.getErrorCode() == 10086) {
                String orderNumber = "";
                try {
                    orderNumber = e.getApiResponse().getData().getString("orderNumber");
                    orderNumber = MiscUtils.isEmpty(orderNumber) ? "" : orderNumber;
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                PayManager.sendResultBroadcast("cn.callalin.android.pay.ACTION_PAY_SUCCESS", goodsCode, orderNumber, "9000");
            }
            // Runs for every ApiException, including 10086 after its broadcast.
            DialogHelper.showToast(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
