package cn.callalin.android.select.car.library.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个厂商和它的车系
 */
public class ApFactoryEntity implements Serializable {
    private String factoryName;
    private List<ApSerialEntity> lists = new ArrayList<ApSerialEntity>();

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public List<ApSerialEntity> getLists() {
        return lists;
    }

    public void setLists(List<ApSerialEntity> lists) {
        this.lists = lists;
    }
}
