package cn.callalin.android.qichetoutiao.lib.widget;

import com.nineoldandroids.animation.Animator;

/**
 * No other reorder starts while the items move; when they have, the adapter is told the drag
 * step is done.
 */
class ReorderAnimatorListener implements Animator.AnimatorListener {
    final DraggableGridView grid;

    ReorderAnimatorListener(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        grid.reorderEnabled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        grid.reorderEnabled = true;
        grid.dragAdapter.onDragFinished();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        grid.reorderEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
