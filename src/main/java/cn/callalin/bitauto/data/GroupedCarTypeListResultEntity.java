package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车系下的全部车型（各带年款）
 */
public class GroupedCarTypeListResultEntity implements Serializable {
    private List<CarEntity> list = new ArrayList<CarEntity>();

    public List<CarEntity> getList() {
        return list;
    }

    public void setList(List<CarEntity> list) {
        this.list = list;
    }
}
