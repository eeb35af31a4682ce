package cn.callalin.android.mars.student.manager.eo;

/**
 * 指定询价对象的类型，提交时用 id
 */
public enum InquiryTargetType {
    COACH(1),
    TRAIN_FIELD(2);

    private final int id;

    InquiryTargetType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
