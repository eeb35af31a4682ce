package cn.callalin.android.select.car.library.api;

/**
 * Page number and total taken from a "paging" object; absent keys arrive as 0.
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
}
