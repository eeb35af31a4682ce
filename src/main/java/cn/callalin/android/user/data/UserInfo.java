package cn.callalin.android.user.data;

import cn.callalin.android.account.api.data.Gender;

import java.io.Serializable;

/**
 * The user a profile page shows, as far as it is known before loading: id, avatar, nickname, gender.
 */
public class UserInfo implements Serializable {

    private String callalinId;
    private String avatar;
    private String nickName;
    private Gender gender;

    public UserInfo() {
    }

    public UserInfo(String callalinId, String avatar, String nickName, Gender gender) {
        this.callalinId = callalinId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.gender = gender;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public Gender getGender() {
        return gender;
    }
}
