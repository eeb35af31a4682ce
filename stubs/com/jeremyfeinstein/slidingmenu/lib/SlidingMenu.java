/*
 * Stand-in for Jeremy Feinstein's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no public
 * registry serves: a small working replacement with the members the app calls. A menu (behind) view lies
 * under the content (above) view; opening the menu slides the content right, leaving behindOffset pixels of it
 * in view. Open and close happen at once (no animation); the listeners hear each change.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The menu opens from the left. Touch modes say where a swipe on the content may open the menu: from its
 * left edge only (TOUCHMODE_MARGIN), anywhere (TOUCHMODE_FULLSCREEN) or not at all (TOUCHMODE_NONE). While the
 * menu shows, a tap on the content or a swipe to the left closes it. setSlidingEnabled(false) turns all of this
 * off; showMenu(), showContent() and toggle() still work.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** attachToActivity: the whole window (title included) slides. */
    public static final int SLIDING_WINDOW = 0;
    /** attachToActivity: only the content view slides. */
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private static final int MARGIN_DP = 48;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private final int marginWidth;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private int offset;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;
    private boolean dragging;
    private boolean downOnContent;
    private float downX;
    private float downY;
    private int downOffset;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fadePaint.setColor(Color.BLACK);
        setWillNotDraw(false);
        applyOffset(0);
    }

    /** Only LEFT is supported. */
    public void setMode(int mode) {
        if (mode != LEFT) {
            throw new IllegalArgumentException("only LEFT is supported");
        }
    }

    /**
     * Puts the menu in the activity's window: the window's content (SLIDING_WINDOW: the decor's root, title
     * included; SLIDING_CONTENT: the content view) becomes this menu's content.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            throw new IllegalStateException("already attached");
        }
        if (slideStyle == SLIDING_WINDOW) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View decorChild = decor.getChildAt(0);
            decor.removeView(decorChild);
            decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setContent(decorChild);
        } else {
            ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
            View content = contentParent.getChildAt(0);
            if (content != null) {
                contentParent.removeView(content);
            }
            contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (content != null) {
                setContent(content);
            }
        }
    }

    private void setContent(View view) {
        above.removeAllViews();
        if (view != null) {
            above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, behind, false));
    }

    private void setMenu(View view) {
        behind.removeAllViews();
        if (view != null) {
            behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** How much of the content stays in view while the menu shows, from a dimension resource. */
    public void setBehindOffsetRes(int dimenResId) {
        behindOffset = getResources().getDimensionPixelSize(dimenResId);
        requestLayout();
    }

    public void setShadowWidthRes(int dimenResId) {
        shadowWidth = getResources().getDimensionPixelSize(dimenResId);
        invalidate();
    }

    /** Drawn left of the content's left edge, shadowWidth wide. */
    public void setShadowDrawable(int drawableResId) {
        shadowDrawable = getResources().getDrawable(drawableResId, getContext().getTheme());
        invalidate();
    }

    /** How much the menu is darkened while closed, 0 (not at all) to 1 (black); it brightens as it opens. */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = Math.max(0f, Math.min(1f, fadeDegree));
        invalidate();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
        if (!enabled) {
            dragging = false;
        }
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        setMenuShowing(true);
    }

    public void showContent() {
        setMenuShowing(false);
    }

    public void toggle() {
        setMenuShowing(!menuShowing);
    }

    private void setMenuShowing(boolean show) {
        boolean changed = show != menuShowing;
        menuShowing = show;
        applyOffset(show ? getMenuWidth() : 0);
        if (changed) {
            if (show && onOpenedListener != null) {
                onOpenedListener.onOpened();
            } else if (!show && onClosedListener != null) {
                onClosedListener.onClosed();
            }
        }
    }

    private int getMenuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void applyOffset(int newOffset) {
        offset = newOffset;
        above.setTranslationX(newOffset);
        behind.setVisibility(newOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        behind.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyOffset(menuShowing ? getMenuWidth() : 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset <= 0) {
            return;
        }
        int menuWidth = getMenuWidth();
        float openFraction = menuWidth == 0 ? 1f : offset / (float) menuWidth;
        int fadeAlpha = (int) (255 * fadeDegree * (1f - openFraction));
        if (fadeAlpha > 0) {
            fadePaint.setAlpha(fadeAlpha);
            canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
        }
        if (shadowDrawable != null && shadowWidth > 0) {
            shadowDrawable.setBounds(offset - shadowWidth, 0, offset, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                downOnContent = menuShowing && downX >= offset;
                return downOnContent;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfSwiped(event);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                downOnContent = menuShowing && downX >= offset;
                return downOnContent || canOpenFrom(downX);
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfSwiped(event);
                }
                if (dragging) {
                    int newOffset = Math.round(downOffset + event.getX() - downX);
                    applyOffset(Math.max(0, Math.min(getMenuWidth(), newOffset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    setMenuShowing(offset > getMenuWidth() / 2);
                } else if (downOnContent) {
                    showContent();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                applyOffset(menuShowing ? getMenuWidth() : 0);
                return true;
            default:
                return true;
        }
    }

    private void startDragIfSwiped(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return;
        }
        if (menuShowing) {
            dragging = dx < 0;
        } else {
            dragging = dx > 0 && canOpenFrom(downX);
        }
        if (dragging) {
            downX = event.getX();
            downOffset = offset;
        }
    }

    private boolean canOpenFrom(float x) {
        if (menuShowing) {
            return false;
        }
        switch (touchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                return x <= marginWidth;
            default:
                return false;
        }
    }
}
