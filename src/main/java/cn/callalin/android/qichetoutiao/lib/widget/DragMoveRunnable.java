package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * While dragging near the grid's top or bottom fifth, scrolls the grid that way a little.
 */
class DragMoveRunnable implements Runnable {
    private static final int SCROLL_STEP = 20;
    final DraggableGridView grid;

    DragMoveRunnable(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        if (grid.moveY > grid.scrollDownBound) {
            grid.smoothScrollBy(SCROLL_STEP, 10);
        } else if (grid.moveY < grid.scrollUpBound) {
            grid.smoothScrollBy(-SCROLL_STEP, 10);
        }
    }
}
