package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 城市：id 为数字串
 */
public class CityEntity implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
