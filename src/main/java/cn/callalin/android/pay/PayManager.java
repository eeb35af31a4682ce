/*
 * Drives Alipay payments started from a registered URL and turns their outcome into broadcasts.
 * doInit must run first: it registers the local result receiver and the URL handler, and that
 * handler stores a callback and calls startPay, which queues a PayRunnable on ActivityTracker. The
 * runnable passes the SDK result string to handlePayResult, which maps its status code to an
 * action and calls sendResultBroadcast. The receiver then consumes the goods code's entry in
 * pendingCallbacks.
 */
package cn.callalin.android.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.pay.alipay.util.PayResultParser;
import cn.callalin.android.pay.api.PayApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PayManager {

    /**
     * Single API client shared by every PayRunnable to create orders.
     */
    static PayApi payApi = new PayApi();
    /**
     * Maps a goods code to its callback URL: PayUrlHandler writes entries and PayResultReceiver
     * removes them. The synchronized wrapper makes each put and remove atomic.
     */
    static Map<String, String> pendingCallbacks = Collections.synchronizedMap(new HashMap<String, String>());

    public final static String ACTION_PAY_SUCCESS = "cn.callalin.android.pay.ACTION_PAY_SUCCESS";
    public final static String ACTION_PAY_FAILURE = "cn.callalin.android.pay.ACTION_PAY_FAILURE";
    public final static String ACTION_PAY_PROCESSING = "cn.callalin.android.pay.ACTION_PAY_PROCESSING";
    public final static String ACTION_PAY_CANCELED = "cn.callalin.android.pay.ACTION_PAY_CANCELED";
    public final static String ACTION_NETWORK_ERROR = "cn.callalin.android.pay.ACTION_NETWORK_ERROR";


    /**
     * Extra keys carried by every result broadcast and read back by PayResultReceiver.
     */
    public final static String EXTRA_GOODS_CODE = "__goods_code__";
    public final static String EXTRA_ORDER_NUMBER = "__order_number__";
    public final static String EXTRA_STATUS_CODE = "__status_code__";


    public static void doInit() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_PAY_SUCCESS);
            filter.addAction(ACTION_PAY_FAILURE);
            filter.addAction(ACTION_PAY_PROCESSING);
            filter.addAction(ACTION_PAY_CANCELED);
            filter.addAction(ACTION_NETWORK_ERROR);
            // Only the local manager gets the receiver, so it hears the local copy from
            // sendResultBroadcast and not the app-wide one.
            LocalBroadcastManager.getInstance(ActivityTracker.getContext()).registerReceiver(broadcastReceiver, filter);

            UrlDispatcher.register("http://pay.nav.shop.example/item/buy", new PayUrlHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static BroadcastReceiver broadcastReceiver = new PayResultReceiver();


    public static void startPay(Activity activity, final String goodsCode) {

        DialogHelper.showToast("支付正在处理中");
        ActivityTracker.execute(new PayRunnable(activity, goodsCode));

    }


    /**
     * Sends the same extras twice: a copy through LocalBroadcastManager for the in-process
     * receiver, and the original as a normal broadcast for other listeners.
     */
    static void sendResultBroadcast(String action, String goodsId, String orderNumber, String statusCode) {
        Intent intent = new Intent(action);
        intent.putExtra(PayManager.EXTRA_GOODS_CODE, goodsId);
        intent.putExtra(PayManager.EXTRA_ORDER_NUMBER, orderNumber);
        intent.putExtra(PayManager.EXTRA_STATUS_CODE, statusCode);
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).sendBroadcast(new Intent(intent));
        ActivityTracker.getContext().sendBroadcast(intent);
    }

    static void handlePayResult(String payResult, String goodsCode, String orderNumber) {
        try {
            PayResultParser payResultParser = new PayResultParser(payResult);
            payResultParser.getResult();
            String statusCode = payResultParser.getStatusCode();

            // 判断resultStatus 为9000则代表支付成功
            String action = null;
            // Mapping: 9000 is success, 8000 processing and 4000 failure, while 6001 and 6002 are
            // both canceled. Any other code only shows a toast and sends nothing, so that goods
            // code's pending callback stays in the map.
            if ("9000".equals(statusCode)) {
                action = ACTION_PAY_SUCCESS;
            } else if ("8000".equals(statusCode)) {//支付结果确认中
                action = ACTION_PAY_PROCESSING;
            } else if ("4000".equals(statusCode)) {
                action = ACTION_PAY_FAILURE;
            } else if ("6001".equals(statusCode)) {
                // 该笔订单用户中途取消
                action = ACTION_PAY_CANCELED;
            } else if ("6002".equals(statusCode)) {
                action = ACTION_PAY_CANCELED;
            } else {
                DialogHelper.showToast("未知的支付状态：" + statusCode);
            }
            if (MiscUtils.isNotEmpty(action)) {
                sendResultBroadcast(action, goodsCode, orderNumber, statusCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
