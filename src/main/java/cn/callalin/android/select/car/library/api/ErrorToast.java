/*
 * Runnable posted by ApiCallback.onFailLoaded that logs a server error as "(code) message"; for
 * example, errorCode 500 with msg "busy" logs "(500) busy".
 */
package cn.callalin.android.select.car.library.api;

import cn.callalin.android.core.utils.MiscUtils;

class ErrorToast implements Runnable {
    final ApiCallback callback;
    final int errorCode;
    final String msg;

    ErrorToast(ApiCallback callback, int errorCode, String msg) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public void run() {
        MiscUtils.logMessage("(" + errorCode + ") " + msg);
    }
}
