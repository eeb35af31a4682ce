package cn.callalin.android.mars.student.manager.eo;

/**
 * 报价的接送方式，接口里按 ordinal 传递
 */
public enum PickUpType {
    NONE("不接送"),
    PICK_UP("免费接送");

    private final String text;

    PickUpType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static PickUpType parseByOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : NONE;
    }
}
