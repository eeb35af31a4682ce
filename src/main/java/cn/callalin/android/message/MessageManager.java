/*
 * Process-wide singleton that receives IM events through an ImMessageReceiver and keeps
 * MessageStore in step: an account change marks groups read, and incoming messages are saved.
 * Either path can send the local MESSAGE_COUNT_CHANGED broadcast so listeners can refresh counts.
 * init must run first to register the receiver; before that no events arrive.
 */
package cn.callalin.android.message;

import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.message.api.data.MessageRootData;
import cn.callalin.android.message.context.ImMessageListener;
import cn.callalin.android.message.context.ImMessageReceiver;
import cn.callalin.android.message.store.MessageStore;

public class MessageManager implements ImMessageListener {

    public static MessageManager getInstance() {
        // Holder idiom: the instance is built when InstanceHolder is first loaded, and class
        // initialization ensures only one is created.
        return InstanceHolder.instance;
    }

    private MessageManager() {

    }

    public static void init() {
        getInstance().onCreate();
    }

    public void onCreate() {
        // A repeated call creates and registers another receiver and overwrites this field.
        imMessageReceiver = new ImMessageReceiver(this);
        ImMessageReceiver.register(imMessageReceiver);
    }

    @Override
    public void onAccountChanged(String accountId) {
        MessageStore.getInstance().markGroupRead(accountId);
        // Sent unconditionally here, unlike onMessageReceived, which checks the saved count.
        notifyCountChanged();
    }

    @Override
    public void onMessageReceived(MessageRootData rootData) {
        long count = MessageStore.getInstance().saveRootData(rootData);
        // Only a positive count sends the broadcast; for example 3 sends it, while 0 sends
        // nothing.
        if (count > 0) {
            // 有数据变更
            notifyCountChanged();
        }
    }

    // 通知消息数量变化
    private void notifyCountChanged() {
        ActivityTracker.getBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED"));
    }

    private static class InstanceHolder {
        private static MessageManager instance = new MessageManager();
    }

    private ImMessageReceiver imMessageReceiver;
}
