/*
 * Handles the registered buy URL: it reads goodsCode and callback, remembers the callback and
 * starts payment.
 */
package cn.callalin.android.pay;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UrlParamMap;

final class PayUrlHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context ctx, String url) {
        try {
            UrlParamMap bundle = UrlParamMap.parse(url);
            String goodsCode;
            String backUrl;

            goodsCode = bundle.getString("goodsCode", "");
            backUrl = bundle.getString("callback", "");

            if (MiscUtils.isEmpty(goodsCode)) {
                DialogHelper.showToast("商品编码不能为空");
            } else {
                if (MiscUtils.isNotEmpty(backUrl)) {
                    // Keyed by goods code, so a later URL for the same goods overwrites an earlier
                    // callback that is still waiting.
                    PayManager.pendingCallbacks.put(goodsCode, backUrl);
                }
                Activity context = ActivityTracker.getCurrentActivity();
                // Prefers the caller's context when it is an Activity other than the tracked
                // current one. Otherwise it keeps the tracked Activity, which may be null.
                if (ctx instanceof Activity && context != ctx) {
                    context = (Activity) ctx;
                }
                if (context == null) {
                    DialogHelper.showToast("当前上下文为空");
                } else {
                    // 实际上去支付了
                    PayManager.startPay(context, goodsCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true on every path, including an empty goods code and a caught exception.
        return true;
    }
}
