package cn.callalin.android.mars.core.api.model;

import cn.callalin.android.mars.core.api.result.ApiResult;

/**
 * 分页接口返回的一页数据和分页信息（接口外层的 paging：page 从 1 开始、pageSize、total、pageCount）
 */
public class PageResult<T> extends ApiResult<T> {
    private Paging paging = new Paging();

    public Paging getPaging() {
        return paging;
    }

    public Paging getPageInfo() {
        return paging;
    }

    public Paging getPagination() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging == null ? new Paging() : paging;
    }

    public static class Paging {
        private int page = 1;
        private int pageSize;
        private int total;
        private int pageCount;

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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }
}
