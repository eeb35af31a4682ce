package cn.callalin.android.im.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.im.MuContext;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话消息的收发：发出的和收到的消息存入本地，交给打开的会话界面；
 * 收到的消息还广播给消息盒子，会话没有打开时显示通知。
 */
public abstract class ChatManager {

    private final Map<String, ChatInfo> chats = new ConcurrentHashMap<String, ChatInfo>();
    private final List<MuMessage.MessageReceiveListener> receiveListeners =
            new CopyOnWriteArrayList<MuMessage.MessageReceiveListener>();

    public abstract void onInit(Context context);

    public abstract void onRelease();

    /**
     * 把消息交给服务发送，结果回调 onSuccess / onError / onProgress
     */
    protected abstract void doSendMessage(MuMessage message);

    /**
     * 会话界面打开，接收这个会话的消息
     */
    public void registerChat(ChatInfo info) {
        chats.put(info.getKey(), info);
    }

    /**
     * 会话界面关闭
     */
    public void unregisterChat(ChatInfo info) {
        chats.remove(info.getKey(), info);
    }

    public void addMessageReceiveListener(MuMessage.MessageReceiveListener listener) {
        receiveListeners.add(listener);
    }

    public void removeMessageReceiveListener(MuMessage.MessageReceiveListener listener) {
        receiveListeners.remove(listener);
    }

    public void sendMessage(MuMessage message) {
        message.setSentStatus(MuSentStatus.SENDING);
        ImDb.getInstance().updateMessage(message);
        MuMessage.MessageSendListener listener = sendListenerOf(message);
        if (listener != null) {
            listener.onBeforeSend(message);
        }
        doSendMessage(message);
    }

    public void onSuccess(MuMessage message) {
        message.setSentStatus(MuSentStatus.SENT);
        ImDb.getInstance().updateMessage(message);
        MuMessage.MessageSendListener listener = sendListenerOf(message);
        if (listener != null) {
            listener.onSuccess(message);
        }
    }

    public void onError(MuMessage message, int errorCode) {
        message.setSentStatus(MuSentStatus.FAILED);
        ImDb.getInstance().updateMessage(message);
        MuMessage.MessageSendListener listener = sendListenerOf(message);
        if (listener != null) {
            listener.onError(message, errorCode);
        }
    }

    public void onProgress(MuMessage message, int progress) {
        MuMessage.MessageSendListener listener = sendListenerOf(message);
        if (listener != null) {
            listener.onProgress(message, progress);
        }
    }

    /**
     * 收到的消息(已存入本地)
     */
    public void onReceiveMessage(MuMessage message) {
        ChatInfo chat = chats.get(message.getChatKey());
        if (chat != null && chat.getMessageReceiveListener() != null) {
            chat.getMessageReceiveListener().onMessageReceive(message);
        }
        for (MuMessage.MessageReceiveListener listener : receiveListeners) {
            listener.onMessageReceive(message);
        }
        announce(message, chat == null);
    }

    private MuMessage.MessageSendListener sendListenerOf(MuMessage message) {
        ChatInfo chat = chats.get(message.getChatKey());
        return chat == null ? null : chat.getMessageSendListener();
    }

    /**
     * 带上对方的资料告诉消息盒子，需要时显示通知
     */
    private void announce(final MuMessage message, final boolean notify) {
        MuContext.getInstance().getUserInfo(message.getTargetId(), new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                announce(message, userInfo, notify);
            }

            @Override
            public void onError(int errorCode) {
                announce(message, null, notify);
            }
        });
    }

    final void announce(MuMessage message, UserInfo userInfo, boolean notify) {
        String name = userInfo != null && userInfo.getName() != null ? userInfo.getName() : message.getTargetId();
        Intent intent = new Intent(MuImClient.ACTION_IM_MESSAGE_RECEIVE);
        intent.putExtra(MuImClient.INTENT_KEY_GROUP_ID, message.getTargetId());
        intent.putExtra("message_id", message.getExtra());
        intent.putExtra("title", name);
        intent.putExtra("description", message.getContent() == null ? "" : message.getContent().getDescription());
        if (userInfo != null && userInfo.getPortraitUri() != null) {
            intent.putExtra("icon_url", userInfo.getPortraitUri().toString());
        }
        intent.putExtra("action_url", Uri.parse(MuContext.CHAT_URL).buildUpon()
                .appendQueryParameter("type", message.getMuConversationType().getName())
                .appendQueryParameter("id", message.getTargetId()).toString());
        intent.putExtra("time", message.getReceivedTime());
        ActivityTracker.getBroadcastManager().sendBroadcast(intent);
        if (notify) {
            MuImClient.getInstance().sendNotification(userInfo, message);
        }
    }
}
