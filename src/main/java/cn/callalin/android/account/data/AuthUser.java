package cn.callalin.android.account.data;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.Gender;

import java.io.Serializable;

/**
 * A signed-in user as the account server gives it: the id and auth token that other APIs send, the
 * profile, the phone number and whether the phone has been checked.
 */
public class AuthUser implements Serializable {

    private String callalinId;
    private String authToken;
    private String nickname;
    private String avatar;
    private String largeAvatar;
    private Gender gender;
    private String phoneNumber;
    private String cityName;
    private CheckType checkType;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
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

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public void setLargeAvatar(String largeAvatar) {
        this.largeAvatar = largeAvatar;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public void setCheckType(CheckType checkType) {
        this.checkType = checkType;
    }
}
