package cn.callalin.android.saturn.drag.gesture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.drag.DragScrollView;
import cn.callalin.android.saturn.drag.DragTableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A page showing items as cells of a table (layout with a DragScrollView drag_scroll_view holding a
 * DragTableLayout dragTableLayout): a tap reports the item, a long press picks it up in a floating
 * copy that follows the finger, and dropping it on another cell moves it there.
 */
public abstract class DragController<T> extends BaseFragment {

    protected View view;
    protected DragTableLayout dragTableLayout;
    protected int columnCount = 3;
    protected int cellPadding;
    protected WindowManager.LayoutParams layoutParams;

    final List<DragItem<T>> items = new ArrayList<DragItem<T>>();
    final Handler handler = new Handler(Looper.getMainLooper());
    DragScrollView scrollView;
    WindowManager windowManager;
    View floatingView;
    View animatedView;
    Animation pickupAnimation;
    DragItem<T> pressedItem;
    DragItem<T> longPressedItem;
    int pressedIndex = -1;
    int touchOffsetX;
    int touchOffsetY;
    int viewOffset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            scrollView = (DragScrollView) view.findViewById(R.id.drag_scroll_view);
            dragTableLayout = (DragTableLayout) view.findViewById(R.id.dragTableLayout);
            windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            cellPadding = MiscUtils.dipToPx(4);
            viewOffset = cellPadding;
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            floatingView = createDragView();
            pickupAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pickupAnimation.setDuration(150);
            pickupAnimation.setFillAfter(true);
            animatedView = floatingView;
            scrollView.setOnTapListener(new DragClickListener(this));
            scrollView.setOnLongPressListener(new LongPressListener(this));
            scrollView.setOnDragFinishedListener(new DragResetListener(this));
            scrollView.setOnDragMoveListener(new DragScrollView.OnDragMoveListener() {
                @Override
                public void onDragMove(MotionEvent event) {
                    moveFloatingView((int) event.getX(), (int) event.getY());
                }

                @Override
                public void onDrop(MotionEvent event) {
                    drop((int) event.getX(), (int) event.getY());
                }
            });
            onInitView();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Shows these items as the table's cells, in this order.
     */
    public void setDataList(List<T> dataList) {
        items.clear();
        List<View> cells = new ArrayList<View>();
        for (T data : dataList) {
            DragItem<T> item = new DragItem<T>(data, createDragView());
            bindDragView(item.getView(), item, new WindowManager.LayoutParams());
            applyNormalStyle(item.getView());
            items.add(item);
            cells.add(item.getView());
        }
        dragTableLayout.setCells(cells);
        refreshBadges(0, items.size());
    }

    /**
     * The items in their current order.
     */
    public List<T> getDataList() {
        List<T> list = new ArrayList<T>();
        for (DragItem<T> item : items) {
            list.add(item.getData());
        }
        return list;
    }

    /**
     * The item whose cell is at the screen point; while dragging, the picked-up one is skipped
     * unless pickup is true.
     */
    final DragItem<T> getItemAt(boolean pickup, int x, int y) {
        int[] location = new int[2];
        for (DragItem<T> item : items) {
            if (!pickup && item == longPressedItem) {
                continue;
            }
            View cell = item.getView();
            cell.getLocationOnScreen(location);
            if (x >= location[0] && x < location[0] + cell.getWidth()
                    && y >= location[1] && y < location[1] + cell.getHeight()) {
                return item;
            }
        }
        return null;
    }

    final void restoreView(View cell) {
        cell.setVisibility(View.VISIBLE);
        applyNormalStyle(cell);
    }

    final void prepareFloatingView(View floating, DragItem<T> item, WindowManager.LayoutParams params) {
        bindDragView(floating, item, params);
        applySelectedStyle(floating);
    }

    private void moveFloatingView(int x, int y) {
        if (floatingView.getParent() == null) {
            return;
        }
        layoutParams.x = x - touchOffsetX - viewOffset;
        layoutParams.y = y - touchOffsetY - viewOffset;
        windowManager.updateViewLayout(floatingView, layoutParams);
    }

    private void drop(int x, int y) {
        if (floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
        DragItem<T> target = getItemAt(false, x, y);
        DragItem<T> dragged = longPressedItem;
        longPressedItem = null;
        if (dragged == null) {
            return;
        }
        dragged.getView().setVisibility(View.VISIBLE);
        if (target != null && target != dragged) {
            int to = items.indexOf(target);
            items.remove(dragged);
            items.add(to, dragged);
            List<View> cells = new ArrayList<View>();
            for (DragItem<T> item : items) {
                cells.add(item.getView());
            }
            dragTableLayout.setCells(cells);
            onItemChanged(to, dragged.getData());
            refreshBadges(0, items.size());
        }
    }

    /**
     * Touches the activity didn't give to a view; the table handles its own.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public String getStatName() {
        return "拖动排序";
    }

    protected abstract int getLayoutId();

    protected abstract void onInitView();

    protected abstract View createDragView();

    protected abstract void bindDragView(View view, DragItem<T> item, WindowManager.LayoutParams params);

    protected abstract void applyNormalStyle(View view);

    protected abstract void applySelectedStyle(View view);

    protected abstract void refreshBadges(int start, int end);

    protected abstract void onItemClicked(int position, View view);

    protected abstract void onItemChanged(int position, Object data);
}
