/*
 * Relays the progress and result of sending an image through RongIMClient to RCMessageManager,
 * converting each Rong message back with the manager's reConverter. Before each conversion, the
 * Rong message's extra is filled from the original MuMessage when empty, so the converted message
 * still carries it.
 */
package cn.callalin.android.im.rong;

import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.message.MuMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class RCSendImageCallback extends RongIMClient.SendImageMessageCallback {

    final RCMessageManager manager;
    final MuMessage muMessage;

    RCSendImageCallback(RCMessageManager manager, MuMessage muMessage) {
        super();
        this.manager = manager;
        this.muMessage = muMessage;
    }

    /**
     * Nothing is reported when the message is attached.
     */
    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        if (TextUtils.isEmpty(message.getExtra())) {
            message.setExtra(muMessage.getExtra());
        }
        LogUtils.i("MUIM", "Send error, Rong error code: " + errorCode.getMessage());
        manager.onError(manager.reConverter.convert(message), errorCode.getValue());
    }

    @Override
    public void onSuccess(Message message) {
        if (TextUtils.isEmpty(message.getExtra())) {
            message.setExtra(muMessage.getExtra());
        }
        manager.onSuccess(manager.reConverter.convert(message));
    }

    /**
     * The progress value is passed through unchanged.
     */
    @Override
    public void onProgress(Message message, int i) {
        if (TextUtils.isEmpty(message.getExtra())) {
            message.setExtra(muMessage.getExtra());
        }
        manager.onProgress(manager.reConverter.convert(message), i);
    }
}
