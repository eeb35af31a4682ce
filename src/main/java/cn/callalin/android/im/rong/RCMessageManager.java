package cn.callalin.android.im.rong;

import android.content.Context;

import cn.callalin.android.im.manager.ChatManager;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.model.MuMessageType;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 经融云发送消息：图片消息走图片发送(带上传进度)，其他消息直接发送。
 * 消息的 extra 随消息送达对方。
 */
public class RCMessageManager extends ChatManager {

    final RCMessageReConverter reConverter = new RCMessageReConverter();

    @Override
    public void onInit(Context context) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    protected void doSendMessage(MuMessage muMessage) {
        MuMessageContent content = muMessage.getContent();
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.valueOf(muMessage.getMuConversationType().name()));
        message.setTargetId(muMessage.getTargetId());
        message.setExtra(muMessage.getExtra());
        message.setContent(new RCMessageContent(content.getType(), content.encode()));
        String pushContent = content.getDescription();
        if (content.getType() == MuMessageType.IMAGE) {
            RongIMClient.getInstance().sendImageMessage(message, pushContent, null,
                    new RCSendImageCallback(this, muMessage));
        } else {
            RongIMClient.getInstance().sendMessage(message, pushContent, null,
                    new RCSendMessageCallback(this, muMessage));
        }
    }
}
