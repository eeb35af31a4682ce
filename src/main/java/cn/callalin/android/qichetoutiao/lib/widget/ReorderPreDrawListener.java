package cn.callalin.android.qichetoutiao.lib.widget;

import android.view.ViewTreeObserver;

/**
 * Once the grid is laid out in its new order, animates the moved items from their old places and
 * makes newPosition the dragged item's position.
 */
class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DraggableGridView grid;
    final ViewTreeObserver observer;
    final int newPosition;

    ReorderPreDrawListener(DraggableGridView grid, ViewTreeObserver observer, int newPosition) {
        this.grid = grid;
        this.observer = observer;
        this.newPosition = newPosition;
    }

    @Override
    public boolean onPreDraw() {
        (observer.isAlive() ? observer : grid.getViewTreeObserver()).removeOnPreDrawListener(this);
        grid.animateReorder(grid.dragPosition, newPosition);
        grid.dragPosition = newPosition;
        return true;
    }
}
