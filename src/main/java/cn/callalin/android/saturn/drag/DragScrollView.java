package cn.callalin.android.saturn.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scrolling page of a drag table: a tap and a long press are reported (with screen
 * coordinates); after a long press turns dragging on, the finger's moves are reported instead of
 * scrolling, until it is lifted.
 */
public class DragScrollView extends ScrollView {

    public interface OnTapListener {
        void onTap(MotionEvent event);
    }

    public interface OnLongPressListener {
        void onLongPress(MotionEvent event);
    }

    public interface OnDragFinishedListener {
        void onDragFinished();
    }

    /**
     * Told where the finger is while dragging, and where it was lifted.
     */
    public interface OnDragMoveListener {
        void onDragMove(MotionEvent event);

        void onDrop(MotionEvent event);
    }

    private final GestureDetector gestureDetector;
    private OnTapListener onTapListener;
    private OnLongPressListener onLongPressListener;
    private OnDragFinishedListener onDragFinishedListener;
    private OnDragMoveListener onDragMoveListener;
    private boolean drag;

    public DragScrollView(Context context) {
        this(context, null);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onTapListener != null) {
                    MotionEvent screen = toScreen(e);
                    onTapListener.onTap(screen);
                    screen.recycle();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongPressListener != null) {
                    drag = true;
                    MotionEvent screen = toScreen(e);
                    onLongPressListener.onLongPress(screen);
                    screen.recycle();
                }
            }
        });
    }

    private static MotionEvent toScreen(MotionEvent event) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        return copy;
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    public void setOnDragFinishedListener(OnDragFinishedListener onDragFinishedListener) {
        this.onDragFinishedListener = onDragFinishedListener;
    }

    public void setOnDragMoveListener(OnDragMoveListener onDragMoveListener) {
        this.onDragMoveListener = onDragMoveListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return drag || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!drag) {
            gestureDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
        MotionEvent screen = toScreen(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (onDragMoveListener != null) {
                onDragMoveListener.onDragMove(screen);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            drag = false;
            if (onDragMoveListener != null && action == MotionEvent.ACTION_UP) {
                onDragMoveListener.onDrop(screen);
            }
            if (onDragFinishedListener != null) {
                onDragFinishedListener.onDragFinished();
            }
        }
        screen.recycle();
        return true;
    }
}
