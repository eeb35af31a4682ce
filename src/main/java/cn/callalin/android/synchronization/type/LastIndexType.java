package cn.callalin.android.synchronization.type;

/**
 * 练习进度的同步类型：t_action 表的 type 列，value 是做到的位置
 */
public enum LastIndexType {
    CHAPTER("chapter_index"),
    SEQUENCE("sequence_index"),
    QIANG_HUA("qianghua_index");

    private final String type;

    LastIndexType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
