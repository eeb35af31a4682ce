package cn.callalin.android.core.api.fetchmore;

import java.util.List;

/**
 * One page of a list: its items, the cursor that asks for the next page, whether more remain, and the
 * page numbers of a page-paged list. The same type stands under api.cursor, api.paging and api.response.
 */
public class ApiListResponse<T> {
    private List<T> list;
    private String cursor;
    private boolean hasMore;
    private int page;
    private int pageSize;
    private int pageCount;
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
