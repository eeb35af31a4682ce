/*
 * Reloads the offer list, showing a loading dialog first, when an opened push notification carries
 * the price show action.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.push.data.PushData;

class PriceActionReceiver extends BroadcastReceiver {
    final PriceActivity activity;

    PriceActionReceiver(PriceActivity priceActivity) {
        this.activity = priceActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Short-circuit evaluation means the push data extra is read only for the push-open
        // action; its show action must then equal the price action for the reload to happen.
        if ("cn.callalin.android.push.OPEN".equals(intent.getAction()) && "cn.callalin.android.mars.student.ACTION_PRICE".equals(((PushData) intent.getSerializableExtra("__extra__push_data__")).getShowAction())) {
            this.activity.showLoadingDialog();
            this.activity.offerManager.loadOffers();
        }
    }
}
