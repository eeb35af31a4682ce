package cn.callalin.android.share.data;

import cn.callalin.android.core.utils.MiscUtils;

import java.io.Serializable;

/**
 * What one share sends: the share words (the title unless one is set), the description (the
 * text), the link, and the image as a local file or a URL.
 */
public class ShareContent implements Serializable {

    private String shareId;
    private String title;
    private String shareWords;
    private String description;
    private String clickUrl;
    private String imageUrl;
    private String iconUrl;
    private String imageUri;
    private String localImagePath;
    private String[] followUsers;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * The title set by setTitle, else the share words.
     */
    public String getTitle() {
        return title != null ? title : shareWords;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareWords() {
        return shareWords;
    }

    public void setShareWords(String shareWords) {
        this.shareWords = shareWords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The text of the share: the description.
     */
    public String getContent() {
        return description;
    }

    /**
     * Weibo takes one text: the description (or, without one, the title) followed by the link.
     */
    public String getWeiboContent() {
        String text = MiscUtils.isNotEmpty(description) ? description : getTitle();
        if (text == null) {
            text = "";
        }
        if (MiscUtils.isNotEmpty(clickUrl)) {
            text = text.length() == 0 ? clickUrl : text + " " + clickUrl;
        }
        return text;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * A local image file to share, or null.
     */
    public String getImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    /**
     * The image URI when it names a local file, else null.
     */
    public String getDefaultImagePath() {
        if (MiscUtils.isEmpty(imageUri) || imageUri.toLowerCase().startsWith("http")) {
            return null;
        }
        return imageUri;
    }

    /**
     * The image URI when it is a URL, else the icon.
     */
    public String getDefaultImageUrl() {
        if (MiscUtils.isNotEmpty(imageUri) && imageUri.toLowerCase().startsWith("http")) {
            return imageUri;
        }
        return iconUrl;
    }

    /**
     * Users to follow on Weibo after a share, or null.
     */
    public String[] getFollowUsers() {
        return followUsers;
    }
}
