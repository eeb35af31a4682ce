package cn.callalin.android.synchronization.style;

/**
 * 科目：kemuStyle 是存进数据库和同步给服务器的值，KEMU_NULL 表示不分科目的记录。
 */
public enum KemuStyle {
    KEMU_1("kemu1", "科目一"),
    KEMU_4("kemu4", "科目四"),
    KEMU_CERTIFICATE("zigezheng", "资格证"),
    KEMU_NULL("", "");

    private final String kemuStyle;
    private final String kemuName;

    KemuStyle(String kemuStyle, String kemuName) {
        this.kemuStyle = kemuStyle;
        this.kemuName = kemuName;
    }

    public String getKemuStyle() {
        return kemuStyle;
    }

    public String getKemuName() {
        return kemuName;
    }
}
