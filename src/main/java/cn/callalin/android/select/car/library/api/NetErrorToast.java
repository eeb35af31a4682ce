/*
 * Runnable posted by ApiCallback.onNetError; it logs one fixed network-error message, whatever
 * error text triggered it.
 */
package cn.callalin.android.select.car.library.api;

import cn.callalin.android.core.utils.MiscUtils;

class NetErrorToast implements Runnable {
    final ApiCallback callback;

    NetErrorToast(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MiscUtils.logMessage("网络错误，请检查网络");
    }
}
