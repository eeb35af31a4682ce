package cn.callalin.android.mars.student.manager.eo;

/**
 * 列表排序：name 是排序栏上的文字，sortValue 是接口的 sortType
 */
public enum SortType {
    DISTANCE("距离最近", "distance"),
    HOT("人气最高", "hot"),
    PRAISE("评价最好", "praise"),
    PRICE("价格最低", "price");

    private final String name;
    private final String sortValue;

    SortType(String name, String sortValue) {
        this.name = name;
        this.sortValue = sortValue;
    }

    public String getName() {
        return name;
    }

    public String getSortValue() {
        return sortValue;
    }

    /**
     * 按显示文字查找，找不到时按距离排序
     */
    public static SortType parse(String name) {
        for (SortType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return DISTANCE;
    }
}
