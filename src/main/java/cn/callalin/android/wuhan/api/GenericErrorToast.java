/*
 * Posted to the main thread by GenericToastCallback; logs a failure through MiscUtils as the code
 * in parentheses and then the message, e.g. "(404) not found" for code 404.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.core.utils.MiscUtils;

class GenericErrorToast implements Runnable {
    final int errorCode;
    @SuppressWarnings("rawtypes")
    final GenericToastCallback owner;
    final String msg;

    GenericErrorToast(@SuppressWarnings("rawtypes") GenericToastCallback owner, int errorCode, String msg) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public void run() {
        MiscUtils.logMessage("("+errorCode+") "+ msg);
    }
}
