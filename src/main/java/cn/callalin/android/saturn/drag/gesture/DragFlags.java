/*
 * Holds reordering and auto-scrolling state as two flags that callers can only read.
 */
package cn.callalin.android.saturn.drag.gesture;

public class DragFlags {
    private boolean reordering;
    private boolean autoScrolling;

    public boolean isReordering() {
        return reordering;
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }
}
