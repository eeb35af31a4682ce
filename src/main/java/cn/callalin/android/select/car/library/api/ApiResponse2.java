package cn.callalin.android.select.car.library.api;

import java.util.List;

/**
 * 一页列表数据：data 为解析后的条目，paging 为响应里的 "paging"（没有时为 null）
 */
public class ApiResponse2<T> {
    private Paging2 paging;
    private List<T> data;

    public Paging2 getPaging() {
        return paging;
    }

    public void setPaging(Paging2 paging) {
        this.paging = paging;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
