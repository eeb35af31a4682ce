package cn.callalin.android.im.rong;

import cn.callalin.android.im.model.MuMessageType;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

/**
 * 经融云传送的消息内容：消息类型和消息内容编码后的 JSON
 */
public class RCMessageContent extends MessageContent {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final MuMessageType type;
    private final String json;

    public RCMessageContent(MuMessageType type, String json) {
        this.type = type;
        this.json = json;
    }

    public MuMessageType getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    @Override
    public byte[] encode() {
        return json == null ? new byte[0] : json.getBytes(UTF_8);
    }
}
