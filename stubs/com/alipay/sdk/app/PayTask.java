/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk), which no public registry serves. It takes no payment:
 * every pay() answers unpaid, with the result string
 *     resultStatus={6001};memo={...};result={}
 * (fields "key={value}" separated by ";"), status 6001 being the payer's cancelling of the order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The payer cancelled the order: nothing was paid. */
    public static final String STATUS_CANCELED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Would pay the order described by orderInfo; answers at once, unpaid.
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + STATUS_CANCELED + "};memo={支付未完成：本版本不支持支付宝支付};result={}";
    }
}
