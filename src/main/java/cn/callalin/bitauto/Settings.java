package cn.callalin.bitauto;

/**
 * 列表设置
 */
public class Settings {
    /**
     * 分页列表每页的条数
     */
    public static final int PAGE_SIZE = 20;
}
