package cn.callalin.android.select.car.library.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个年款和它的车型
 */
public class ApCarGroupEntity implements Serializable {
    private String year;
    private List<ApCarEntity> carInfos = new ArrayList<ApCarEntity>();

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<ApCarEntity> getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(List<ApCarEntity> carInfos) {
        this.carInfos = carInfos;
    }
}
