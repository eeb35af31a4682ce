package cn.callalin.bitauto.api.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页列表：条目和分页信息（响应没有分页时为 null）
 */
public class PageModel<T> {
    private List<T> data = new ArrayList<T>();
    private Paging page;

    public PageModel() {
    }

    public PageModel(List<T> data, Paging page) {
        this.data = data;
        this.page = page;
    }

    public List<T> getData() {
        return data;
    }

    public Paging getPage() {
        return page;
    }
}
