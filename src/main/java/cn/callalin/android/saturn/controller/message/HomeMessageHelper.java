package cn.callalin.android.saturn.controller.message;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.MessageApi;
import cn.callalin.android.saturn.api.data.message.HomeMessageJsonData;
import cn.callalin.android.saturn.api.data.message.UnReadMessageCount;
import cn.callalin.android.saturn.data.UnreadMessageStore;
import cn.callalin.android.saturn.data.message.ChatGroupMessageItem;
import cn.callalin.android.saturn.data.message.ChatUserMessageItem;
import cn.callalin.android.saturn.data.message.HomeMessageItem;
import cn.callalin.android.saturn.db.HomeMessageDb;
import cn.callalin.android.saturn.db.entity.HomeMessageEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs home messages between the server and the local database, and keeps a cached unread count.
 */
public class HomeMessageHelper {


    /**
     * Falls back to the stored count on any failure. A null response returns 0 and leaves the
     * stored count unchanged.
     */
    public int getUnreadCount() {
        int result = 0;
        try {
            UnReadMessageCount messageCount = new MessageApi().getUnreadMessageCount();
            if (messageCount == null) {
                result = 0;
            } else {
                result = messageCount.getTotalCount();
                // The stored count is updated only after a successful fetch.
                UnreadMessageStore.saveUnreadCount(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = UnreadMessageStore.getUnreadCount();
        }
        return result;

    }

    /**
     * 同步返回true，插入过数据，返回false，没有插入过数据。
     *
     * @throws cn.callalin.android.core.api.exception.InternalException
     * @throws cn.callalin.android.core.api.exception.HttpException
     * @throws cn.callalin.android.core.api.exception.ApiException
     */
    public boolean syncHomeMessages() throws InternalException, ApiException, HttpException {
        // Network failures propagate and leave the local rows untouched.
        List<HomeMessageJsonData> messageList
                = new MessageApi().getHomeMessageList();
        if (MiscUtils.isNotEmpty(messageList)) {
            // All entities are built before the table is cleared, so a conversion error keeps the
            // old rows.
            List<HomeMessageEntity> messageEntityList = new ArrayList<HomeMessageEntity>();
            for (HomeMessageJsonData homeMessageJsonData : messageList) {
                messageEntityList.add(toEntity(homeMessageJsonData));
            }
            // Clearing and saving replace the stored set completely.
            HomeMessageDb.getInstance().clearHomeMessageList();
            HomeMessageDb.getInstance().saveHomeMessageList(messageEntityList);
            return true;
        } else {
            // An empty or null server list keeps the existing local messages.
            return false;
        }
    }


    // Message types 1-5 are common messages, 6 is a group chat, 7 is a user chat
    private HomeMessageItem toMessageData(HomeMessageEntity messageEntity) {
        HomeMessageItem messageData = null;
        // Types outside 1 to 7 return null. Callers drop such rows.
        switch (messageEntity.getMessageType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                messageData = new HomeMessageItem();
                break;
            // extraData is parsed as a JSON object here.
            case 6: {
                messageData = new ChatGroupMessageItem();
                ((ChatGroupMessageItem) messageData).setGroupId(JSON.parseObject(messageEntity.getExtraData()).getString("groupId"));
            }
            break;
            case 7: {
                messageData = new ChatUserMessageItem();
                ((ChatUserMessageItem) messageData).setUserId(JSON.parseObject(messageEntity.getExtraData()).getString("userId"));
            }
            break;
            default:
                break;
        }
        // Shared fields are copied only for supported types.
        if (messageData != null) {
            messageData.setMessageKey(messageEntity.getMessageKey());
            messageData.setUpdateTime(messageEntity.getUpdateTime());
            messageData.setSubTitle(messageEntity.getSubTitle());
            messageData.setMessageType(messageEntity.getMessageType());
            messageData.setAvatar(messageEntity.getAvatar());
            messageData.setBadgeCount(messageEntity.getBadgeCount());
            messageData.setContent(messageEntity.getContent());
            messageData.setTitle(messageEntity.getTitle());
        }
        return messageData;
    }


    /**
     * Converts a server message into a database row. The message key identifies each conversation.
     */
    private HomeMessageEntity toEntity(HomeMessageJsonData item) {
        HomeMessageEntity messageEntity = new HomeMessageEntity();
        messageEntity.setAvatar(item.getAvatar());
        messageEntity.setBadgeCount(item.getBadgeCount());
        messageEntity.setContent(item.getContent());
        // The extra map is stored as a JSON string, or as "" when it is empty.
        if (MiscUtils.isNotEmptyMap(item.getExtraData())) {
            messageEntity.setExtraData(JSON.toJSONString(item.getExtraData()));
        } else {
            messageEntity.setExtraData("");
        }
        messageEntity.setHideNotify(item.isHideNotify());
        messageEntity.setMessageType(item.getMessageType());
        messageEntity.setSubTitle(item.getSubTitle());
        messageEntity.setTitle(item.getTitle());
        messageEntity.setUpdateTime(item.getUpdateTime());
        // Types 1 to 5 get one key per type, for example type 3 gets "common:3". Group and user
        // chats are keyed by id, for example "chatGroup:" plus the groupId. Other types get no
        // key.
        switch (item.getMessageType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                messageEntity.setMessageKey("common:" + item.getMessageType());
                break;
            case 6:
                messageEntity.setMessageKey("chatGroup:" + item.getExtraSafely("groupId"));
                break;
            case 7:
                messageEntity.setMessageKey("chatUser:" + item.getExtraSafely("userId"));
                break;
        }
        return messageEntity;
    }

    /**
     * Unsupported rows are logged and skipped, so the result can be shorter than the stored list.
     */
    public List<HomeMessageItem> loadLocalMessages() {
        List<HomeMessageEntity> messageEntityList = HomeMessageDb.getInstance().getHomeMessageList();
        List<HomeMessageItem> messageDataList = new ArrayList<HomeMessageItem>();
        for (HomeMessageEntity messageEntity : messageEntityList) {
            HomeMessageItem messageData = toMessageData(messageEntity);
            if (null == messageData) {
                LogUtils.w("saturn", "发现不支持的messageItem");
            } else {
                messageDataList.add(messageData);
            }
        }
        return messageDataList;
    }
}
