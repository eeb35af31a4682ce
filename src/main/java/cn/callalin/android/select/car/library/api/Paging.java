/*
 * Page number and total from a reply's "paging" block; the no-arg constructor leaves both 0.
 */
package cn.callalin.android.select.car.library.api;

public class Paging {
    private int page;
    private int total;

    public Paging() {
    }

    public Paging(int page, int total) {
        this.page = page;
        this.total = total;
    }
}
