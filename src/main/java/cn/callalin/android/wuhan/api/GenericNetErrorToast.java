/*
 * Posted to the main thread by GenericToastCallback on a network error; logs a fixed network-error
 * message instead of the callback's own text.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.core.utils.MiscUtils;

class GenericNetErrorToast implements Runnable {
    @SuppressWarnings("rawtypes")
    final GenericToastCallback owner;

    GenericNetErrorToast(@SuppressWarnings("rawtypes") GenericToastCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MiscUtils.logMessage("网络错误，请检查网络");
    }
}
