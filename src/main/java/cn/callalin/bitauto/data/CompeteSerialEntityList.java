package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 竞争车系列表，放进 Intent 用
 */
public class CompeteSerialEntityList implements Serializable {
    private List<SerialEntity> data = new ArrayList<SerialEntity>();

    public List<SerialEntity> getData() {
        return data;
    }

    public void setData(List<SerialEntity> data) {
        this.data = data;
    }
}
