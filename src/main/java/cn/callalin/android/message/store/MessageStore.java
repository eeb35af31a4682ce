package cn.callalin.android.message.store;

import android.content.ContentValues;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.api.data.MessageGroupData;
import cn.callalin.android.message.api.data.MessageItemData;
import cn.callalin.android.message.api.data.MessageRootData;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.entity.MessageItemEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageStore {

    private static MessageStore instance = new MessageStore();
    private Db db;

    private MessageStore() {
        db = new Db("mercury", 1);
    }

    public static MessageStore getInstance() {
        return instance;
    }

    public int saveRootData(MessageRootData rootData) {
        int newFoundCount = 0;
        List<MessageGroupData> groups = rootData.getItemList();
        if (MiscUtils.isEmptyCollection(groups)) {
            return newFoundCount;
        }
        for (MessageGroupData group : groups) {
            final String groupId = group.getGroupId();
            // 保存消息内容(展现给用户的消息)
            final int unread = saveItems(groupId, group.getItemList());
            // 保存组的信息
            final MessageGroupEntity entity = toGroupEntity(group);
            final MessageGroupEntity groupEntity = findGroup(groupId);
            // 没有过此分组信息,就保存,
            if (groupEntity == null) {
                final int count = Math.max(1, unread);
                entity.setCount(count);
                newFoundCount += count;
            } else {
                entity.setId(groupEntity.getId());
                entity.setCount(groupEntity.getCount() + unread);
                newFoundCount += unread;
            }
            LogUtils.i("message_im", entity.getCount() + ": Unread count");
            db.save(entity);
        }
        return newFoundCount;
    }

    /**
     * 获取组别
     */
    public List<MessageGroupEntity> getAllGroups() {
        return db.queryList(MessageGroupEntity.class,
                DbQuery.create("select * from t_message_group order by priority desc,last_update_time desc"));
    }

    /**
     * 获取分组下新消息的数量
     * */
    public int getUnreadMessageCount() {
        Integer integer = db.queryData(new CountMapper(this), DbQuery.create("select sum(`count`) from t_message_group where `count` >= 0"));
        return integer != null ? integer.intValue() : 0;
    }

    /**
     * 根据属性获取匹配的组别
     * */
    public List<MessageGroupEntity> getGroupsByAttribute(int attribute) {
        List<MessageGroupEntity> groups = db.queryList(MessageGroupEntity.class, DbQuery.create("select * from t_message_group"));
        List<MessageGroupEntity> result;
        if (MiscUtils.isNotEmptyCollection(groups)) {
            result = new ArrayList<>();
            for (MessageGroupEntity entity : groups) {
                if ((entity.getAttribute() & attribute) == attribute) {
                    result.add(entity);
                }
            }
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 获取消息组下的所有消息内容
     */
    public List<MessageItemEntity> getItems(String groupId) {
        if (MiscUtils.isEmpty(groupId)) {
            return Collections.emptyList();
        }
        return db.queryList(MessageItemEntity.class,
                DbQuery.create("select * from t_message_item where group_id = ? order by post_time desc", groupId));
    }

    public void markGroupRead(String groupId) {
        final MessageGroupEntity group = findGroup(groupId);
        if (group != null) {
            clearGroupCount(group.getId());
        }
    }

    public void clearGroupCount(long id) {
        MessageGroupEntity group = db.loadById(MessageGroupEntity.class, id);
        if (group != null) {
            ContentValues values = new ContentValues();
            values.put("count", 0);
            db.updateById(MessageGroupEntity.class, values, id);
        }
    }

    /**
     * 删除某组信息
     */
    public void deleteGroup(long id) {
        MessageGroupEntity group = db.loadById(MessageGroupEntity.class, id);
        if (group == null) {
            return;
        }
        db.deleteWhere(MessageItemEntity.class, "group_id=?", new String[]{group.getGroupId()});
        db.deleteById(MessageGroupEntity.class, id);
    }

    public MessageGroupEntity findGroup(String groupId) {
        if (MiscUtils.isEmpty(groupId)) {
            return null;
        }
        return db.queryFirst(MessageGroupEntity.class, DbQuery.create("select * from t_message_group where group_id=?", groupId));
    }

    /**
     * 保存消息内容
     * */
    private int saveItems(String groupId, List<MessageItemData> items) {
        int unread = 0;
        if (MiscUtils.isEmptyCollection(items)) {
            return unread;
        }
        for (MessageItemData item : items) {
            final MessageItemEntity entity = toItemEntity(groupId, item);
            final MessageItemEntity itemEntity = findItem(groupId, item.getItemId());
            if (itemEntity == null) {
                unread++;
            } else {
                entity.setId(itemEntity.getId());
            }
            db.save(entity);
        }
        return unread;
    }

    private MessageItemEntity findItem(String groupId, String itemId) {
        if (MiscUtils.isEmpty(itemId)) {
            return null;
        }
        return db.queryFirst(MessageItemEntity.class,
                DbQuery.create("select * from t_message_item where group_id=? and item_id=?",
                        groupId, itemId));
    }

    private static MessageItemEntity toItemEntity(String groupId, MessageItemData item) {
        MessageItemEntity entity = new MessageItemEntity();
        if (MiscUtils.isNotEmptyMap(item.getExtraData())) {
            entity.setContent(JSON.toJSONString(item.getExtraData()));
        }
        entity.setGroupId(groupId);
        entity.setItemId(item.getItemId());
        entity.setPostTime(item.getPostTime());
        entity.setShowType(item.getShowType());
        return entity;
    }

    private static MessageGroupEntity toGroupEntity(MessageGroupData group) {
        MessageGroupEntity entity = new MessageGroupEntity();
        entity.setGroupId(group.getGroupId());
        entity.setActionUrl(group.getActionUrl());
        entity.setDescription(group.getDescription());
        entity.setIconUrl(group.getIconUrl());
        entity.setLastUpdateTime(group.getLastUpdateTime());
        entity.setPriority(group.getPriority());
        entity.setTitle(group.getTitle());
        entity.setAttribute(group.getAttribute());
        entity.setEventName(group.getEventName());
        return entity;
    }

}
