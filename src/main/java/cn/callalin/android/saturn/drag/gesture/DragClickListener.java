/*
 * Handles a tap by finding the item under the touch point, restoring its view, and reporting a
 * click with that item's index among the controller's items.
 */
package cn.callalin.android.saturn.drag.gesture;

import android.view.MotionEvent;

import cn.callalin.android.saturn.drag.DragScrollView;

class DragClickListener implements DragScrollView.OnTapListener {
    final DragController controller;

    DragClickListener(DragController controller) {
        this.controller = controller;
    }

    @Override
    public void onTap(MotionEvent event) {
        int x = (int) (event.getX());
        int y = (int) (event.getY());

        DragItem item = controller.getItemAt(false, x, y);
        // Nothing happens when no item lies at the tapped point.
        if (item != null) {
            controller.restoreView(item.getView());
            controller.onItemClicked(controller.items.indexOf(item), item.getView());
        }
    }
}
