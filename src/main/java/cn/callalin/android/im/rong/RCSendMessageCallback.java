/*
 * Relays the outcome of a send through RongIMClient to RCMessageManager. Unlike the image
 * callback, it reports the original MuMessage rather than one converted from the SDK, and it
 * ignores the message id the SDK passes back.
 */
package cn.callalin.android.im.rong;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.message.MuMessage;

import io.rong.imlib.RongIMClient;

class RCSendMessageCallback extends RongIMClient.SendMessageCallback {

    final RCMessageManager manager;
    final MuMessage message;

    RCSendMessageCallback(RCMessageManager manager, MuMessage message) {
        super();
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        LogUtils.i("MUIM", errorCode.getMessage());
        manager.onError(message, errorCode.getValue());
    }

    @Override
    public void onSuccess(Integer integer) {
        manager.onSuccess(message);
    }
}
