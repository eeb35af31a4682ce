package cn.callalin.android.select.car.library.model;

import java.io.Serializable;

/**
 * 车系：name 为车系名，fullname 为带品牌的全称
 */
public class ApSerialEntity implements Serializable {
    private int id;
    private String name;
    private String fullname;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
