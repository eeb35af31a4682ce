/*
 * When a drag finishes, restores the pressed item's view and clears the reference, so a later
 * finish with nothing pressed does nothing.
 */
package cn.callalin.android.saturn.drag.gesture;

import cn.callalin.android.saturn.drag.DragScrollView;

class DragResetListener implements DragScrollView.OnDragFinishedListener {
    final DragController controller;

    DragResetListener(DragController controller) {
        this.controller = controller;
    }

    @Override
    public void onDragFinished() {
        if (controller.pressedItem != null) {
            controller.restoreView(controller.pressedItem.getView());
            controller.pressedItem = null;
        }
    }
}
