package cn.callalin.android.comment.api.data;

import java.io.Serializable;

/**
 * The author of a comment as the comment API sends it.
 */
public class AuthorJsonData implements Serializable {
    private String callalinId;
    private String nickname;
    private String avatar;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
