/*
 * Grid that lets the user reorder items by dragging while edit mode is on. On ACTION_DOWN,
 * dispatchTouchEvent records the touched item, its offsets and a bitmap copy, and schedules a
 * long-press task. In edit mode it posts a drag-start task once the finger moves more than 20 px.
 * While dragging, onTouchEvent moves a translucent window overlay of that bitmap and calls
 * reorderAt, which asks the DragGridAdapter to swap and hide items and then registers an animation
 * step for the next layout pass. Fields are left package-private for the helper runnables and
 * listeners constructed with this view.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 可拖动排序的GridView
 */
public class DraggableGridView extends GridView {

    // 是否使能排序
    boolean reorderEnabled = true;

    private int horizontalSpacing;

    /**
     * Latest finger position while dragging, in view coordinates, written on each ACTION_MOVE in
     * onTouchEvent.
     */
    private int moveX;

    int moveY;

    private Vibrator vibrator;

    /**
     * Adapter positions that cannot be picked up on ACTION_DOWN and that reorderAt never swaps
     * into.
     */
    private int[] specialPositions;

    // 当ACTION_DOWN时的position
    int dragPosition;

    // 由于生成的dragBitmap占用了很多内存，故将内存回收
    public void recycleDragBitmap() {
        // Nulled after recycling, so a repeat call is a no-op and a recycled bitmap is not handed
        // on.
        if (dragBitmap != null && !dragBitmap.isRecycled()) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }

    /**
     * Must be implemented by the adapter. During a drag it receives swapItems(old, new) followed
     * by setHiddenPosition(new), and it receives setHiddenPosition(INVALID_POSITION) when the
     * dragged item is restored.
     */
    public interface DragGridAdapter {
        /**
         * move the dragged item
         *
         * @param oldPosition    dragged item's position
         * @param newPosition dragged item's new position
         */
        void swapItems(int oldPosition, int newPosition);

        /**
         * @param position the hidden item's position, during the drag&drop
         *                 of this item, it should be hidden
         */
        void setHiddenPosition(int position);

        void onDragFinished();
    }

    /**
     * Built on the first showDragImage and reused, so moveDragImage must not run before that call.
     */
    private WindowManager.LayoutParams dragLayoutParams;
    private WindowManager mWindowManager;
    /**
     * Non-null exactly while the overlay is in the window; dispatchTouchEvent also checks it, so
     * the drag start is posted only until an overlay exists.
     */
    private ImageView dragImageView;
    boolean isDragging = false;

    // 当前处于编辑模式
    boolean editMode;
    int downX;
    int downY;
    /**
     * Screen coordinates minus view coordinates, captured on ACTION_DOWN; adding them converts a
     * view-relative finger position into the screen position the overlay window needs.
     */
    private int rawOffsetY;
    private int rawOffsetX;
    /**
     * Distance from the item's top-left corner to the finger, so the overlay keeps the grabbed
     * point under the finger.
     */
    private int touchOffsetY;
    private int touchOffsetX;

    DragGridAdapter dragAdapter;

    private boolean numColumnsSet;
    private int statusBarHeight;
    // Drawing cache
    Bitmap dragBitmap;
    private long dragResponseMs = 1000;

    // dragging within this bound will scroll the list,
    int scrollUpBound;
    /**
     * Set on each ACTION_DOWN to one fifth and four fifths of the view height; a 1000 px grid
     * gives 200 and 800.
     */
    int scrollDownBound;

    private int columnWidth;
    private int numColumns;

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getStatusBarHeight casts the context to Activity, so this view has to be created with an
     * Activity context.
     */
    public DraggableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);

        // GridView's constructor applies XML attributes through the overridden setters, so
        // numColumnsSet is already true here if the layout set a fixed numColumns. These fields have no
        // initializers, so those values are kept.
        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }
    }

    /**
     * A null array is ignored with a warning, and any earlier positions stay in effect.
     */
    public void setSpecialItemPosition(int[] positions) {
        if (positions == null) {
            LogUtils.w("DragGridView", "SpecialItemPosition is null. You must give correct value");
        } else {
            this.specialPositions = positions;
        }
    }

    public int[] getSpecialItemPosition() {
        return specialPositions;
    }

    // Adapter必须实现DragGridAdapter
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The type check follows super.setAdapter, so a rejected adapter, including null, is
        // already installed on the grid when the exception is thrown.
        super.setAdapter(adapter);
        if (!(adapter instanceof DragGridAdapter))
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        this.dragAdapter = (DragGridAdapter) adapter;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // AUTO_FIT clears the flag, so onMeasure recomputes the count on every measure.
        this.numColumnsSet = numColumns != AUTO_FIT;
        this.numColumns = numColumns;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * Repeats auto-fit column counting so animateReorder knows the real count. With 950 px free
     * after padding, columnWidth 300 and spacing 30, 950/300 gives 3. But 3*300+2*30 = 960 exceeds
     * 950, so the loop settles on 2. Space narrower than one column gives 1, and no column width
     * gives 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!numColumnsSet) {
            if (columnWidth > 0) {
                int specSize = MeasureSpec.getSize(widthMeasureSpec);
                int availableSpace = Math.max(specSize - getPaddingLeft() - getPaddingRight(), 0);
                int colCount = availableSpace / columnWidth;
                if (colCount > 0) {
                    while (colCount != 1 && columnWidth * colCount + (colCount - 1) * horizontalSpacing > availableSpace) {
                        colCount--;
                    }
                } else {
                    colCount = 1;
                }
                numColumns = colCount;
            } else {
                numColumns = 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 是否固定位置
    private boolean isSpecialPosition(int dragPosition) {
        boolean isSpecialPosition = false;
        int[] specialItemPosition = getSpecialItemPosition();
        if (specialItemPosition != null) {
            for (int i = 0; i < getSpecialItemPosition().length; i++) {
                if (specialItemPosition[i] == dragPosition) {
                    isSpecialPosition = true;
                    break;
                }
            }
        }
        return isSpecialPosition;
    }

    /**
     * 拖动响应时间
     */
    public void setDragResponseMS(long Ms) {
        this.dragResponseMs = Ms;
    }

    /**
     * Handled here rather than in onTouchEvent so the grid sees every event before its children
     * can consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // 判断当前点击的按钮是哪个
                dragPosition = pointToPosition(downX, downY);
                // 无效拖动的不做处理
                if (dragPosition == AdapterView.INVALID_POSITION
                        || isSpecialPosition(dragPosition)) {
                    dragView = null;
                    return super.dispatchTouchEvent(ev);
                }

                // 延时触发长按
                mHandler.postDelayed(longPressRunnable, dragResponseMs);

                // The child index is relative to the first visible position; position 7 with
                // position 4 as the first visible one is child 3.
                dragView = getChildAt(dragPosition - getFirstVisiblePosition());

                // touchOffsetY 表示当点击时距离手指距离Y轴的距离
                // touchOffsetX 表示当点击时距离手指距离X轴的距离
                touchOffsetY = downY - dragView.getTop();
                touchOffsetX = downX - dragView.getLeft();

                // 屏幕坐标与控件坐标的偏移
                rawOffsetY = (int) (ev.getRawY() - downY);
                // For a touch at view y 100 and screen y 400, rawOffsetY is 300.
                rawOffsetX = (int) (ev.getRawX() - downX);

                // 自动滚动的上下边界
                scrollUpBound = getHeight() / 5;
                scrollDownBound = getHeight() * 4 / 5;

                // 获取当前点击的控件的缓存Cache,即Bitmap
                dragView.setDrawingCacheEnabled(true);
                // 回收之前的占用的资源
                recycleDragBitmap();
                // 缓存的bitmap
                dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
                dragView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // In edit mode, the drag starts when the finger passes 20 px on either axis;
                // moving from (100,100) to (100,125) gives a y distance of 25, which qualifies.
                // The dragImageView check stops further posts once the overlay appears.
                if (isEditMode() && dragImageView == null
                        && (axisDistance(downX, moveX) > 20 || axisDistance(downY, moveY) > 20)
                ) {
                    // 开始移动自己
                    mHandler.post(dragStartRunnable);
                }
                // Leaving the pressed item cancels both pending tasks, so moving off the item
                // before they run abandons the gesture; with no dragView this always happens.
                if (!isPointInView(dragView, moveX, moveY)) {
                    mHandler.removeCallbacks(longPressRunnable);
                    mHandler.removeCallbacks(dragStartRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(longPressRunnable);
                mHandler.removeCallbacks(dragMoveRunnable);
                mHandler.removeCallbacks(dragStartRunnable);
                break;
        }
        // Every event still reaches GridView, so normal scrolling and item clicks keep working
        // alongside drag detection.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isEditMode() {
        return editMode;
    }

    public void setEditModel(boolean editMode) {
        this.editMode = editMode;
    }

    private int axisDistance(int x1, int x2) {
        return Math.abs(x2 - x1);
    }

    /**
     * Compares against the child's left and top, which are in this grid's coordinates, with
     * inclusive edges; a null view counts as outside.
     */
    private boolean isPointInView(View view, int touchX, int touchY) {
        boolean isSelected = false;
        if (view != null) {
            int xStart = view.getLeft();
            int yStart = view.getTop();
            if ((touchX >= xStart && touchX <= xStart + view.getWidth())
                    && (touchY >= yStart && touchY <= yStart + view.getHeight())) {
                isSelected = true;
            }
        }
        return isSelected;
    }

    // 拖动过程中执行onTouch事件，处理屏幕滚动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag is active the grid consumes the events itself, so GridView does not scroll
        // or fire clicks under the moving overlay.
        if (isDragging && dragImageView != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    moveDragImage(moveX, moveY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    stopDrag();
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    // 手指抬起后执行 停止拖动
    public void stopDrag() {
        restoreDraggedItem();
        isDragging = false;
    }

    // 长按事件
    private Runnable longPressRunnable = new LongPressRunnable(this);
    private Runnable dragStartRunnable = new DragStartRunnable(this);
    Runnable dragMoveRunnable = new DragMoveRunnable(this);
    /**
     * Bound to the looper of the thread that constructs the view; the long-press, drag-start and
     * drag-move tasks all run on it.
     */
    Handler mHandler = new Handler();
    // Holds the dragged item's view object
    private View dragView = null;

    // 显示dragBitmap, 通过WindowManager绘制的镜像
    final void showDragImage(Bitmap dragBitmap, int x, int y) {
        if (dragLayoutParams == null) {
            dragLayoutParams = new WindowManager.LayoutParams();

            // 该Bitmap的格式
            dragLayoutParams.format = PixelFormat.TRANSLUCENT;
            dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            dragLayoutParams.alpha = 0.55f;

            dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // FLAG_NOT_TOUCHABLE lets touches fall through the overlay to the grid, which keeps
            // receiving the drag moves.
            dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        }

        /** 偏移量需要过滤 */
        dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
        // A touch at view y 500 with touchOffsetY 40, rawOffsetY 300 and a 60 px status bar places
        // the overlay at y 700.
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;

        if (dragImageView == null) {
            dragImageView = new ImageView(getContext());
        } else {
            // An overlay already in the window is removed first, since WindowManager rejects
            // adding a view that has already been added.
            mWindowManager.removeView(dragImageView);
        }

        dragImageView.setImageBitmap(dragBitmap);

        mWindowManager.addView(dragImageView, dragLayoutParams);
    }

    private void removeDragImage() {
        if (dragImageView != null) {
            mWindowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * Relies on dragLayoutParams and dragImageView from showDragImage; it repositions the overlay,
     * then tries a reorder at the finger position.
     */
    private void moveDragImage(int x, int y) {
        dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        mWindowManager.updateViewLayout(dragImageView, dragLayoutParams);

        reorderAt(x, y);
        // Posted on every move; ACTION_UP and ACTION_CANCEL in dispatchTouchEvent remove it.
        mHandler.post(dragMoveRunnable);
    }

    /**
     * A pinned target, an invalid position, the item's own position or disabled reordering leaves
     * the order unchanged. Otherwise the adapter swaps and hides the new slot, and a
     * ReorderPreDrawListener carrying the new position is registered for the next pre-draw pass.
     */
    private void reorderAt(int x, int y) {
        int tempPosition = pointToPosition(x, y);
        if (specialPositions != null) {
            for (int i = 0; i < specialPositions.length; i++) {
                if (tempPosition == specialPositions[i]) {
                    return;
                }
            }
        }
        if (dragPosition != AdapterView.INVALID_POSITION && tempPosition != dragPosition &&
                tempPosition != AdapterView.INVALID_POSITION && reorderEnabled) {
            dragAdapter.swapItems(dragPosition, tempPosition);
            // now hide the dragged item
            dragAdapter.setHiddenPosition(tempPosition);

            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, tempPosition));
        }
    }

    /**
     * Animates translationX and translationY from the given start offsets to the end values.
     * Callers pass 0 as the end, so a view slides from an offset slot into where layout put it.
     */
    private com.nineoldandroids.animation.AnimatorSet createMoveAnimator(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator animX = ObjectAnimator
                .ofFloat(view, "translationX",
                        new float[]{fromX, toX});

        ObjectAnimator animY = ObjectAnimator
                .ofFloat(view, "translationY",
                        new float[]{fromY, toY});

        com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
        animSet.playTogether(animX, animY);
        return animSet;
    }

    /**
     * 若第n为元素插入到第m位置,将 n+1,n+2..n+p 左移动
     */
    final void animateReorder(int previousPosition, int newPosition) {
        // 标识元素是在右移动还是在左移动
        boolean isForward = newPosition > previousPosition;
        // Each view between the two positions starts at the offset of the neighbouring slot it
        // shifts from and slides to its own. With 3 columns, moving from 1 to 4 animates positions
        // 1 to 3. Position 2 ends a row, so it starts two widths left and one height down; the
        // others start one width right.
        List<com.nineoldandroids.animation.Animator> resultList = new LinkedList<com.nineoldandroids.animation.Animator>();
        if (isForward) {
            for (int pos = previousPosition; pos < newPosition; pos++) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                System.out.println(pos);
                if ((pos + 1) % numColumns == 0) {
                    /**
                     * that is   ?pos? = n*numColumns +numColumns-1
                     * translate the view to the same column in next row
                     * just set translationX  -view.getWidth()*(numColumns -1)
                     * set translationY view.getHeight()
                     */
                    resultList.add(createMoveAnimator(view,
                            -view.getWidth() * (numColumns - 1), 0,   // 动画开始和结束X轴坐标位移
                            view.getHeight(), 0)                     // 动画开始和结束Y轴的坐标位移
                    );
                } else {
                    /**
                     * translate the view to the right one
                     *
                     * it only need to translate the view's width
                     * and translationY is zero
                     */
                    resultList.add(createMoveAnimator(view,
                            view.getWidth(), 0,    // 动画开始和结束X轴坐标位移
                            0, 0)             // 动画开始和接入Y坐标值
                    );
                }
            }
        } else {
            // Moving backward mirrors this. From 5 to 2 with 3 columns, positions 5, 4 and 3 are
            // animated; position 3 starts a row, so it begins two widths right and one height up.
            for (int pos = previousPosition; pos > newPosition; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                // For non-negative positions, (pos + numColumns) % numColumns equals pos %
                // numColumns, so this tests for the first column.
                if ((pos + numColumns) % numColumns == 0) {
                    /**
                     * that is   pos = n*numColumns
                     * translate the view to the same column in pre row
                     * just set translationX  view.getWidth()*(numColumns -1)
                     * set translationY -view.getHeight()
                     */
                    resultList.add(createMoveAnimator(view,
                            view.getWidth() * (numColumns - 1), 0,
                            -view.getHeight(), 0));
                } else {
                    /**
                     * translate the view to the left one
                     *
                     * it only need to translate the view's width
                     * and translationY is zero
                     */
                    resultList.add(createMoveAnimator(view,
                            -view.getWidth(), 0,
                            0, 0));
                }
            }
        }
        com.nineoldandroids.animation.AnimatorSet resultSet = new com.nineoldandroids.animation.AnimatorSet();
        resultSet.playTogether(resultList);
        // All shifts run together for 300 ms, and ReorderAnimatorListener receives the set's
        // lifecycle callbacks.
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new ReorderAnimatorListener(this));
        resultSet.start();
    }

    private void restoreDraggedItem() {
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        dragAdapter.setHiddenPosition(AdapterView.INVALID_POSITION);
        removeDragImage();
    }

    /**
     * Tries three sources in turn: the top of the window's visible frame,
     * MiscUtils.getStatusBarHeight, and then the platform's internal status_bar_height dimension
     * read by reflection. The result stays at or below 0 when all three fail.
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        /**
         * there are some situations that the statusBarHeight
         * will be zero.
         */
        if (statusBarHeight == 0) {
            try {
                statusBarHeight = MiscUtils.getStatusBarHeight();
            } catch (Exception e) {
                // 失败时改用反射获取
            }
            if (statusBarHeight <= 0) {
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = context.getResources().getDimensionPixelSize(x);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return statusBarHeight;
    }
}
