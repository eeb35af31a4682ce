package cn.callalin.android.saturn.data.message;

/**
 * A chat with one user in the message home.
 */
public class ChatUserMessageItem extends HomeMessageItem {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
