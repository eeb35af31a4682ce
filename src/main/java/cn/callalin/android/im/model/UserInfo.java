package cn.callalin.android.im.model;

import android.net.Uri;

/**
 * 聊天对象的资料：id、名字、头像和个人主页地址
 */
public class UserInfo {

    /**
     * 由应用提供聊天对象的资料
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private String userId;
    private String name;
    private Uri portraitUri;
    private String userPageUri;

    public UserInfo(String userId, String name, Uri portraitUri, String userPageUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.userPageUri = userPageUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getUserPageUri() {
        return userPageUri;
    }
}
