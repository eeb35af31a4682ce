package cn.callalin.android.message.api.data.item;

/**
 * 微信样式的图文消息
 */
public class WeixinImageData extends WeixinTextData {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
