/*
 * Posted to the main thread by ToastCallback on a network error; logs a fixed network-error
 * message.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.core.utils.MiscUtils;

class NetErrorToast implements Runnable {
    final ToastCallback owner;

    NetErrorToast(ToastCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MiscUtils.logMessage("网络错误，请检查网络");
    }
}
