package cn.callalin.android.share.data;

/**
 * The share channels. The name (toString) is the key of a channel's own content in the share
 * data; getType is the channel as the share server knows it.
 */
public enum ShareType {
    WeiXin("weixin"),
    WeiXinMoment("weixin-moment"),
    QQ("qq"),
    QZone("qzone"),
    QQWeiBo("qq-weibo"),
    Sina("sina");

    private final String type;

    ShareType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
