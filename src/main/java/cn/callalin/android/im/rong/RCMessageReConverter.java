package cn.callalin.android.im.rong;

import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.MuSentStatus;

import io.rong.imlib.model.Message;

/**
 * 把融云的消息转为 MuMessage
 */
public class RCMessageReConverter {

    public MuMessage convert(Message message) {
        MuMessage muMessage = new MuMessage();
        muMessage.setExtra(message.getExtra());
        muMessage.setTargetId(message.getTargetId());
        muMessage.setSenderId(message.getSenderUserId());
        if (message.getConversationType() != null) {
            muMessage.setMuConversationType(MuConversationType.valueOf(message.getConversationType().name()));
        }
        muMessage.setDirection(message.getMessageDirection() == Message.MessageDirection.RECEIVE
                ? Direction.RECEIVE : Direction.SEND);
        muMessage.setSentTime(message.getSentTime());
        muMessage.setReceivedTime(message.getReceivedTime() > 0 ? message.getReceivedTime() : message.getSentTime());
        if (message.getSentStatus() != null) {
            switch (message.getSentStatus()) {
                case SENDING:
                    muMessage.setSentStatus(MuSentStatus.SENDING);
                    break;
                case FAILED:
                    muMessage.setSentStatus(MuSentStatus.FAILED);
                    break;
                default:
                    muMessage.setSentStatus(MuSentStatus.SENT);
                    break;
            }
        }
        if (message.getReceivedStatus() != null) {
            muMessage.setMuReceivedStatus(new MuReceivedStatus(message.getReceivedStatus().getFlag()));
        }
        if (message.getContent() instanceof RCMessageContent) {
            RCMessageContent content = (RCMessageContent) message.getContent();
            muMessage.setContent(ImDb.decode(content.getType(), content.getJson()));
        }
        return muMessage;
    }
}
