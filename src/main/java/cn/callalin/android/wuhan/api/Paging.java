/*
 * Page number and total from a response's paging object; fields missing from the JSON become 0.
 */
package cn.callalin.android.wuhan.api;

public class Paging {
    private int page;
    private int total;

    public Paging() {
    }


    public Paging(int page, int total) {
        this.page = page;
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
