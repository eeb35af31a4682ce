/*
 * Handler that runs on the looper it is given. A message whose what is 1988 is logged and turns
 * fetch-more on through the controller, and every other message goes only to the base Handler.
 */
package cn.callalin.android.comment.fetchMore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FetchMoreHandler extends Handler {
    final FetchMoreController controller;

    FetchMoreHandler(FetchMoreController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1988) {
            this.controller.log("开启载入更多。。。");
            this.controller.setFetchMoreEnable(true);
        }
    }
}
