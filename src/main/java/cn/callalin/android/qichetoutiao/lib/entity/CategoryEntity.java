package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A news channel. Stored in t_category: mine is 1 for the user's own channels (shown as tabs, in
 * sort order) and 0 for the channels not added; sort is the 1-based position among the user's
 * channels.
 */
public class CategoryEntity extends IdEntity {
    public long categoryId;
    public String categoryName;
    private int mine;
    private int sort;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getMine() {
        return mine;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "CategoryEntity{" + categoryId + ", " + categoryName + ", mine=" + mine + ", sort=" + sort + '}';
    }
}
