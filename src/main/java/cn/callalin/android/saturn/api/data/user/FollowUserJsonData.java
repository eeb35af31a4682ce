package cn.callalin.android.saturn.api.data.user;

import java.io.Serializable;

/**
 * A user in a follow or fans list; followStatus is 1 while the current user follows them, else 0.
 */
public class FollowUserJsonData implements Serializable {
    private String userId;
    private String name;
    private String avatar;
    private String description;
    private int followStatus;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

}
