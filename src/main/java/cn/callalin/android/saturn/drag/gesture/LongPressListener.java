/*
 * Starts a drag on long press by marking the item under the touch as long-pressed and pressed,
 * then vibrating and adding a floating copy to the window at the item's position. A posted task
 * hides the original 100 ms later.
 */
package cn.callalin.android.saturn.drag.gesture;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import cn.callalin.android.saturn.drag.DragScrollView;

class LongPressListener implements DragScrollView.OnLongPressListener {
    final DragController controller;

    LongPressListener(DragController controller) {
        this.controller = controller;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        int x = (int) (event.getX());
        int y = (int) (event.getY());

        // Find an item at that position
        controller.longPressedItem = controller.getItemAt(true, x, y);

        // With no item at the point, drag mode is switched off and nothing else happens.
        if (controller.longPressedItem == null) {
            controller.scrollView.setDrag(false);
            return;
        } else {
            // Setting pressedItem lets the drag-finished listener restore this view later.
            controller.pressedItem = controller.longPressedItem;
            if (controller.animatedView != null) {
                controller.animatedView.startAnimation(controller.pickupAnimation);
            }
        }

        controller.pressedIndex = controller.items.indexOf(controller.longPressedItem);

        // Perform vibration
        Vibrator v = (Vibrator) controller.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(50);

        controller.prepareFloatingView(controller.floatingView, controller.longPressedItem, controller.layoutParams);

        // Get the position of the item we will drag and drop
        int[] location = new int[2];
        controller.longPressedItem.getView().getLocationOnScreen(location);
        // This is the touch offset inside the item: a touch at x 300 over an item at screen x 250
        // gives 50.
        controller.touchOffsetX = x - location[0];
        controller.touchOffsetY = y - location[1];

        // The floating view starts at the item's screen position minus viewOffset, so 250 with an
        // offset of 10 gives 240.
        controller.layoutParams.x = location[0] - controller.viewOffset;
        controller.layoutParams.y = location[1] - controller.viewOffset;
        // Add the dragged view
        controller.windowManager.addView(controller.floatingView, controller.layoutParams);

        // Hide item we moved
        controller.handler.postDelayed(new HideDraggedViewTask(this), 100);
    }
}
