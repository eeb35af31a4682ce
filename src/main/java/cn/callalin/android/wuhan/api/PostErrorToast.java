/*
 * Posted to the main thread by PostToastCallback on a failure; logs the error code in parentheses
 * followed by the message through MiscUtils.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.core.utils.MiscUtils;

class PostErrorToast implements Runnable {
    final int errorCode;
    final PostToastCallback owner;
    final String msg;

    PostErrorToast(PostToastCallback owner, int errorCode, String msg) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public void run() {
        MiscUtils.logMessage("("+errorCode+") "+ msg);
    }
}
