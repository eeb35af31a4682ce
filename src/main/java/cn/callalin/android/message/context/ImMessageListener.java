package cn.callalin.android.message.context;

import cn.callalin.android.message.api.data.MessageRootData;

/**
 * 即时消息与消息盒子之间的回调
 */
public interface ImMessageListener {
    /**
     * 与 accountId 的会话已读
     */
    void onAccountChanged(String accountId);

    /**
     * 收到了新消息(已转为消息盒子的分组)
     */
    void onMessageReceived(MessageRootData rootData);
}
