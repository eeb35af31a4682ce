package cn.callalin.android.im.event;

/**
 * 需要向用户申请的权限
 */
public class OnPermissionEvent {
    public final String PERMISSION;

    public OnPermissionEvent(String permission) {
        this.PERMISSION = permission;
    }
}
