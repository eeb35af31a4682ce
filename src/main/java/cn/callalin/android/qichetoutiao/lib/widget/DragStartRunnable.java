package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * Starts dragging the pressed item: its cell is hidden and its picture follows the finger.
 */
class DragStartRunnable implements Runnable {
    final DraggableGridView grid;

    DragStartRunnable(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        if (grid.dragBitmap == null || grid.isDragging) {
            return;
        }
        grid.isDragging = true;
        grid.dragAdapter.setHiddenPosition(grid.dragPosition);
        grid.showDragImage(grid.dragBitmap, grid.downX, grid.downY);
    }
}
