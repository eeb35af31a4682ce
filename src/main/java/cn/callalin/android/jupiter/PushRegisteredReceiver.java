/*
 * Reacts to the push-registered broadcast by asking the manager to upload changed features for
 * every instance, using the current auth token, which may be null.
 */
package cn.callalin.android.jupiter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.LogUtils;

class PushRegisteredReceiver extends BroadcastReceiver {
    final JupiterManager manager;

    PushRegisteredReceiver(JupiterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("jupiter", "推送服务注册成功，准备上传未上传特征");
        manager.uploadUnuploadedFeatures(AuthTokenUtil.getAuthToken());
    }
}
