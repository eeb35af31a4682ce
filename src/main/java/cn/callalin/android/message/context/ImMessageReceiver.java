package cn.callalin.android.message.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.message.api.data.MessageGroupData;
import cn.callalin.android.message.api.data.MessageItemData;
import cn.callalin.android.message.api.data.MessageRootData;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

/**
 * 接收即时消息模块的广播：收到消息时把它作为一个会话分组交给消息盒子，会话已读时清除该分组的未读数。
 * 分组 id 为对方的 id，属性 1 表示属于当前登录用户。
 */
public class ImMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_IM_MESSAGE_RECEIVE = "cn.callalin.android.im.message.receive";
    public static final String ACTION_IM_MESSAGE_READ = "cn.callalin.android.im.message.read";

    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_ICON_URL = "icon_url";
    public static final String EXTRA_ACTION_URL = "action_url";
    public static final String EXTRA_TIME = "time";

    private static final int IM_PRIORITY = 100;
    private static final int IM_SHOW_TYPE = 2;

    private final ImMessageListener listener;

    public ImMessageReceiver(ImMessageListener listener) {
        this.listener = listener;
    }

    public static void register(ImMessageReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_IM_MESSAGE_RECEIVE);
        filter.addAction(ACTION_IM_MESSAGE_READ);
        ActivityTracker.getBroadcastManager().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        if (groupId == null) {
            return;
        }
        if (ACTION_IM_MESSAGE_READ.equals(intent.getAction())) {
            listener.onAccountChanged(groupId);
        } else if (ACTION_IM_MESSAGE_RECEIVE.equals(intent.getAction())) {
            listener.onMessageReceived(toRootData(groupId, intent));
        }
    }

    private static MessageRootData toRootData(String groupId, Intent intent) {
        long time = intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis());
        String title = intent.getStringExtra(EXTRA_TITLE);
        String description = intent.getStringExtra(EXTRA_DESCRIPTION);
        String actionUrl = intent.getStringExtra(EXTRA_ACTION_URL);

        JSONObject content = new JSONObject();
        content.put("title", title);
        content.put("description", description);
        content.put("actionName", "回复");
        content.put("actionUrl", actionUrl);

        MessageItemData item = new MessageItemData();
        item.setItemId(intent.getStringExtra(EXTRA_MESSAGE_ID));
        item.setPostTime(time);
        item.setShowType(IM_SHOW_TYPE);
        item.setExtraData(content);

        MessageGroupData group = new MessageGroupData();
        group.setGroupId(groupId);
        group.setTitle(title);
        group.setDescription(description);
        group.setIconUrl(intent.getStringExtra(EXTRA_ICON_URL));
        group.setActionUrl(actionUrl);
        group.setEventName("即时消息");
        group.setLastUpdateTime(time);
        group.setPriority(IM_PRIORITY);
        group.setAttribute(1);
        group.setItemList(Collections.singletonList(item));

        MessageRootData rootData = new MessageRootData();
        rootData.setItemList(Collections.singletonList(group));
        return rootData;
    }
}
