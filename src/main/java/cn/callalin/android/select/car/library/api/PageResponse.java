package cn.callalin.android.select.car.library.api;

import java.util.List;

/**
 * 一页列表数据：data 为解析后的条目，paging 为响应里的 "paging"（没有时为 null）
 */
public class PageResponse<T> {
    private Paging paging;
    private List<T> data;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
