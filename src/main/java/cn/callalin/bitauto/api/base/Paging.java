package cn.callalin.bitauto.api.base;

import java.io.Serializable;

/**
 * 分页信息：当前页（从 1 起）、每页条数和总条数
 */
public class Paging implements Serializable {
    private int page;
    private int pageSize;
    private int total;

    public Paging() {
    }

    public Paging(int page, int pageSize, int total) {
        this.page = page;
        this.pageSize = pageSize;
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }
}
