package cn.callalin.android.select.car.library.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报价里的一组车（按排量等分组的 name，或年款 year）
 */
public class ApBjCarGroupEntity implements Serializable {
    private String name;
    private String year;
    private List<ApBjCarEntity> cartypes = new ArrayList<ApBjCarEntity>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<ApBjCarEntity> getCartypes() {
        return cartypes;
    }

    public void setCartypes(List<ApBjCarEntity> cartypes) {
        this.cartypes = cartypes;
    }
}
