/*
 * Logs the response data or error message under the BoxLog tag and ignores a missing network.
 */
package cn.callalin.android.busybox.lib.api;

import cn.callalin.android.core.utils.LogUtils;

final class LogCallback implements ModuleApi.ApiCallback {

    public void onSuccess(String data) {
        LogUtils.i("BoxLog", data);
    }

    public void onError(String msg) {
        LogUtils.i("BoxLog", msg);
    }

    public void onNetworkUnavailable() {
    }
}
