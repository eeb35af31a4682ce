package cn.callalin.android.select.car.library.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同一首字母下的品牌。listDataType 取 ApCarTypeIndexAdapter.ListDataType 的 id，缺省 0 为普通品牌分组。
 */
public class ApBrandLetterGroupEntity implements Serializable {
    private String firstLetter;
    private List<ApBrandEntity> lists = new ArrayList<ApBrandEntity>();
    private int listDataType;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<ApBrandEntity> getLists() {
        return lists;
    }

    public void setLists(List<ApBrandEntity> lists) {
        this.lists = lists;
    }

    public int getListDataType() {
        return listDataType;
    }

    public void setListDataType(int listDataType) {
        this.listDataType = listDataType;
    }
}
