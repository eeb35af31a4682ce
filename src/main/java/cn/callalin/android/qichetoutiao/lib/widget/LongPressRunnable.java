package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * A long press on an item: the grid goes into edit mode and the item starts being dragged.
 */
class LongPressRunnable implements Runnable {
    final DraggableGridView grid;

    LongPressRunnable(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        grid.editMode = true;
        new DragStartRunnable(grid).run();
    }
}
