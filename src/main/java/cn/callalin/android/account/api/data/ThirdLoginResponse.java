package cn.callalin.android.account.api.data;

/**
 * Answer of a third-party sign-in: whether the third-party account is bound to a phone, and when it is,
 * the signed-in user.
 */
public class ThirdLoginResponse extends UserInfoResponse {

    private boolean bind;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
