/*
 * Receives the VIP status of the two subjects, saves both flags, and checks them against the
 * requested kemuParam to put a label in resultHolder[0]. A label means the user already holds what
 * was asked for, so the already-VIP dialog is shown. With no label, a purchase loads the payment
 * page with the stored price details, and a plain check shows the not-VIP dialog.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.vip.VipApi;
import com.zenranix.jiakao.android.vip.VipUtils;

class VipCheckCallback implements VipApi.VipStatusListener {
    final VIPWebView webView;
    final String kemuParam;
    /**
     * A one-element array, so the label can be read by the dialog runnables through this callback.
     * A value already present on entry takes the already-VIP path whatever the status.
     */
    final String[] resultHolder;
    final boolean isBuy;

    VipCheckCallback(VIPWebView webView, String kemuParam, String[] resultHolder, boolean isBuy) {
        this.webView = webView;
        this.kemuParam = kemuParam;
        this.resultHolder = resultHolder;
        this.isBuy = isBuy;
    }

    @Override
    public void onVipStatusResult(boolean kemu1Status, boolean kemu4Status) {
        VipUtils.saveSmallKemu1Vip(webView, kemu1Status);
        VipUtils.saveSmallKemu4Vip(webView, kemu4Status);
        // An unknown kemuParam leaves resultHolder[0] unchanged. Example: "kemu1,kemu4" with only
        // kemu4Status true gives 科目四.
        if ("kemu1".equals(kemuParam)) {
            if (kemu1Status) {
                resultHolder[0] = "科目一";
            }
        } else if ("kemu4".equals(kemuParam)) {
            if (kemu4Status) {
                resultHolder[0] = "科目四";
            }
        } else if ("kemu1,kemu4".equals(kemuParam)) {
            if (kemu1Status && kemu4Status) {
                resultHolder[0] = "全科目";
                VipUtils.saveSmallKemu1Vip(webView, true);
                VipUtils.saveSmallKemu4Vip(webView, true);
            } else if (kemu1Status) {
                resultHolder[0] = "科目一";
                VipUtils.saveSmallKemu1Vip(webView, true);
            } else if (kemu4Status) {
                resultHolder[0] = "科目四";
                VipUtils.saveSmallKemu4Vip(webView, true);
            }
        }
        if (MiscUtils.isNotEmpty(resultHolder[0])) {
            //告知已经是Vip用户
            webView.runOnUiThread(new VipAlreadyVipDialogRunnable(this));
        } else {
            if (isBuy) {
                // The query is built from the price, origin price and subject that
                // VipWebViewClient stored on the page when it handled a buy link; for example,
                // downX 9.9 becomes price=9.9.
                StringBuilder sb = new StringBuilder("http://share.app.example/vip/pay.html");
                sb.append("?price=").append(webView.downX);
                sb.append("&originPrice=").append(webView.downY);
                sb.append("&kemu=").append(webView.shareTitle);
                webView.webView.loadUrl(sb.toString());
            } else {
                webView.runOnUiThread(new VipNotVipDialogRunnable(this));
            }
        }
    }
}
