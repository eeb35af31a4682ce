package cn.callalin.android.busybox.lib.model;

/**
 * What the toolbox entry shows to tell of new items: nothing, a point, a count or "hot". The
 * ordinal of a type is the notification type the server sends.
 */
public class Badge {

    public enum BadgeType {
        NO, POINT, VALUE, HOT
    }

    private BadgeType type = BadgeType.NO;
    private int value;

    public BadgeType getType() {
        return type;
    }

    public void setType(BadgeType type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
