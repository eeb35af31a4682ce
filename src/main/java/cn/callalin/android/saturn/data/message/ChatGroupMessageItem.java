package cn.callalin.android.saturn.data.message;

/**
 * A group chat row of the message home.
 */
public class ChatGroupMessageItem extends HomeMessageItem {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
