/*
 * Runnable that deletes from MessageStore every message group returned for attribute 1, one
 * deleteGroup call per group.
 */
package cn.callalin.android.message;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.store.MessageStore;

import java.util.List;

class LogoutTask implements Runnable {
    final LogoutReceiver receiver;

    LogoutTask(LogoutReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            // Only groups matching attribute 1 are removed; groups with other attributes survive
            // logout.
            List<MessageGroupEntity> groups = MessageStore.getInstance().getGroupsByAttribute(1);
            if (MiscUtils.isNotEmpty(groups)) {
                for (MessageGroupEntity group : groups) {
                    MessageStore.getInstance().deleteGroup(group.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
