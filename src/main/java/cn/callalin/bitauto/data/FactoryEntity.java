package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个厂商和它的车系
 */
public class FactoryEntity implements Serializable {
    private String FactoryName;
    private List<SerialEntity> Serials = new ArrayList<SerialEntity>();

    public String getFactoryName() {
        return FactoryName;
    }

    public void setFactoryName(String FactoryName) {
        this.FactoryName = FactoryName;
    }

    public List<SerialEntity> getSerials() {
        return Serials;
    }

    public void setSerials(List<SerialEntity> Serials) {
        this.Serials = Serials;
    }
}
