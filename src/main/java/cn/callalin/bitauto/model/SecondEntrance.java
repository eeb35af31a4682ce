package cn.callalin.bitauto.model;

/**
 * 车系页的二级入口
 */
public enum SecondEntrance {
    JZC("竞争车");

    private final String name;

    SecondEntrance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
