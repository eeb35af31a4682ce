package cn.callalin.android.im.model;

import cn.callalin.android.im.message.MuMessage;

import java.util.UUID;

/**
 * 消息列表中的一行
 */
public class UIMessage extends MuMessage {

    /**
     * 只在本地显示的一行(如提示)，带一个自己的 id
     */
    public UIMessage() {
        setExtra("local-" + UUID.randomUUID().toString().replace("-", ""));
    }

    public UIMessage(MuMessage message) {
        super(message);
    }
}
