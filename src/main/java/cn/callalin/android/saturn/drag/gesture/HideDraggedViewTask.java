/*
 * When run, hides the long-pressed item's view but keeps its layout space, using whatever item is
 * current at run time.
 */
package cn.callalin.android.saturn.drag.gesture;

import android.view.View;

class HideDraggedViewTask implements Runnable {
    final LongPressListener owner;

    HideDraggedViewTask(LongPressListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.longPressedItem.getView().setVisibility(View.INVISIBLE);
    }
}
