package cn.callalin.android.mars.student.manager.eo;

/**
 * 驾照类型：保存和提交用 storeName，界面上显示 displayName
 */
public enum DriverLicenceType {
    C1("C1", "C1手动挡"),
    C2("C2", "C2自动挡");

    private final String storeName;
    private final String displayName;

    DriverLicenceType(String storeName, String displayName) {
        this.storeName = storeName;
        this.displayName = displayName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * 未知的值按 C1 处理
     */
    public static DriverLicenceType parseByStoreName(String storeName) {
        for (DriverLicenceType type : values()) {
            if (type.storeName.equals(storeName)) {
                return type;
            }
        }
        return C1;
    }
}
