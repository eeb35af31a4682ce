package cn.callalin.android.select.car.library.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个车系的报价：在售车型分组和停售车型分组
 */
public class ApBjCarCategoryPriceResultEntity implements Serializable {
    private List<ApBjCarGroupEntity> saleCategory = new ArrayList<ApBjCarGroupEntity>();
    private List<ApBjCarGroupEntity> noSaleCategory = new ArrayList<ApBjCarGroupEntity>();

    public List<ApBjCarGroupEntity> getSaleCategory() {
        return saleCategory;
    }

    public void setSaleCategory(List<ApBjCarGroupEntity> saleCategory) {
        this.saleCategory = saleCategory;
    }

    public List<ApBjCarGroupEntity> getNoSaleCategory() {
        return noSaleCategory;
    }

    public void setNoSaleCategory(List<ApBjCarGroupEntity> noSaleCategory) {
        this.noSaleCategory = noSaleCategory;
    }
}
