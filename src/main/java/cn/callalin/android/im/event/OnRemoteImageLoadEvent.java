package cn.callalin.android.im.event;

/**
 * 图片消息的远程图片已下载到本地
 */
public class OnRemoteImageLoadEvent {
    public final String MESSAGE_ID;
    public final String LOCAL_URI;

    public OnRemoteImageLoadEvent(String messageId, String localUri) {
        this.MESSAGE_ID = messageId;
        this.LOCAL_URI = localUri;
    }
}
