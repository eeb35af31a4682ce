package cn.callalin.android.saturn.drag.gesture;

import android.view.View;

/**
 * An item of a drag table: its data and the cell that shows it.
 */
public class DragItem<T> {
    private final T data;
    private final View view;

    public DragItem(T data, View view) {
        this.data = data;
        this.view = view;
    }

    public T getData() {
        return data;
    }

    public View getView() {
        return view;
    }
}
