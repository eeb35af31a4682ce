package cn.callalin.android.wuhan.api;

/**
 * Page and total from the reply's "paging" object; missing fields read as 0.
 */
public class Paging2 {
    private int page;
    private int total;

    public Paging2() {
    }


    public Paging2(int page, int total) {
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
