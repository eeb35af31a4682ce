package cn.callalin.android.saturn.api.data;

import java.io.Serializable;

/**
 * A user as topics, comments and zan lists show it: id, name, avatar, whether a club manager, and an identity mark.
 */
public class UserSimpleJsonData implements Serializable {
    private String userId;
    private String name;
    private String avatar;
    private boolean manager;
    private int identity;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

}
