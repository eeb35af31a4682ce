package cn.callalin.android.saturn.drag;

import cn.callalin.android.saturn.data.club.ClubItemData;
import cn.callalin.android.saturn.drag.gesture.DragController;

import java.util.List;

/**
 * The user's club table: the clubs shown as cells that can be tapped or dragged to a new place.
 */
public class ClubDragController {
    private final DragController<ClubItemData> controller;

    public ClubDragController(DragController<ClubItemData> controller) {
        this.controller = controller;
    }

    public void setList(List<ClubItemData> clubs) {
        controller.setDataList(clubs);
    }

    /**
     * The clubs in their current order.
     */
    public List<ClubItemData> getList() {
        return controller.getDataList();
    }
}
