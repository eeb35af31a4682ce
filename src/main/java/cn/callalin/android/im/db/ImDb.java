package cn.callalin.android.im.db;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.MuMessageType;
import cn.callalin.android.im.model.MuReceivedStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的即时消息。一条消息由 extra 和方向确定：同一条消息的发出和收到是两条记录。
 */
public class ImDb {

    private static final ImDb instance = new ImDb();

    private final Db db;

    private ImDb() {
        db = new Db("mcim", 1);
    }

    public static ImDb getInstance() {
        return instance;
    }

    /**
     * 保存消息，已有的(同一 extra 和方向)更新
     */
    public synchronized void updateMessage(MuMessage message) {
        ImMessageEntity entity = toEntity(message);
        ImMessageEntity saved = db.queryFirst(ImMessageEntity.class,
                DbQuery.create("select * from t_im_message where extra=? and direction=?",
                        message.getExtra(), String.valueOf(message.getDirection())));
        if (saved != null) {
            entity.setId(saved.getId());
        }
        db.save(entity);
    }

    /**
     * 会话中早于 beforeTime 收到的消息，最新的在前，最多 count 条
     */
    public synchronized List<MuMessage> getMessageByChatId(String chatKey, long beforeTime, int count) {
        List<ImMessageEntity> entities = db.queryList(ImMessageEntity.class,
                DbQuery.create("select * from t_im_message where chat_key=? and received_time<?"
                                + " order by received_time desc limit cast(? as integer)",
                        chatKey, String.valueOf(beforeTime), String.valueOf(count)));
        List<MuMessage> messages = new ArrayList<MuMessage>();
        for (ImMessageEntity entity : entities) {
            messages.add(toMessage(entity));
        }
        return messages;
    }

    private static ImMessageEntity toEntity(MuMessage message) {
        ImMessageEntity entity = new ImMessageEntity();
        entity.setExtra(message.getExtra());
        entity.setChatKey(message.getChatKey());
        entity.setTargetId(message.getTargetId());
        entity.setConversationType(message.getMuConversationType());
        entity.setSenderId(message.getSenderId());
        entity.setDirection(message.getDirection());
        entity.setSentStatus(message.getSentStatus());
        entity.setReceivedFlag(message.getMuReceivedStatus() == null ? 0 : message.getMuReceivedStatus().getFlag());
        entity.setSentTime(message.getSentTime());
        entity.setReceivedTime(message.getReceivedTime());
        MuMessageContent content = message.getContent();
        if (content != null) {
            entity.setContentType(content.getType());
            entity.setContent(content.encode());
        }
        return entity;
    }

    private static MuMessage toMessage(ImMessageEntity entity) {
        MuMessage message = new MuMessage();
        message.setExtra(entity.getExtra());
        message.setTargetId(entity.getTargetId());
        message.setMuConversationType(entity.getConversationType());
        message.setSenderId(entity.getSenderId());
        message.setDirection(entity.getDirection());
        message.setSentStatus(entity.getSentStatus());
        message.setMuReceivedStatus(new MuReceivedStatus(entity.getReceivedFlag()));
        message.setSentTime(entity.getSentTime());
        message.setReceivedTime(entity.getReceivedTime());
        message.setContent(decode(entity.getContentType(), entity.getContent()));
        return message;
    }

    /**
     * 按类型还原消息内容，不认识的类型为 null
     */
    public static MuMessageContent decode(MuMessageType type, String json) {
        if (type == null || json == null) {
            return null;
        }
        switch (type) {
            case TEXT:
                return MuTextMessage.decode(json);
            case IMAGE:
                return MuImageMessage.decode(json);
            case AUDIO:
                return MuVoiceMessage.decode(json);
            default:
                return null;
        }
    }
}
