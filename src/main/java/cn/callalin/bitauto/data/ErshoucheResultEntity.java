package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同车系（type 为 series）或同品牌的二手车，query 为更多列表页的查询串
 */
public class ErshoucheResultEntity implements Serializable {
    private String type;
    private String query;
    private List<ErshoucheEntity> list = new ArrayList<ErshoucheEntity>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<ErshoucheEntity> getList() {
        return list;
    }

    public void setList(List<ErshoucheEntity> list) {
        this.list = list;
    }
}
