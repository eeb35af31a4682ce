package cn.callalin.android.qichetoutiao.lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of a car PK: the left car's share (in percent) in red, the right car's in blue. Before
 * the user has voted both halves are pale.
 */
public class PKProgressView extends View {
    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 50;
    private boolean voted;

    public PKProgressView(Context context) {
        super(context);
        updateColors();
    }

    public PKProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateColors();
    }

    public void setIsVoted(boolean voted) {
        this.voted = voted;
        updateColors();
        invalidate();
    }

    public boolean isVoted() {
        return voted;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets the left share (0 to 100), moving to it over 300 ms when animated.
     */
    public void setProgress(float percent, boolean animate) {
        float target = Math.max(0, Math.min(100, percent));
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progress = target;
        animator.start();
    }

    private void updateColors() {
        leftPaint.setColor(voted ? 0xFFE84C3D : 0xFFF3B5AF);
        rightPaint.setColor(voted ? 0xFF4A90E2 : 0xFFA9C8F0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float split = getWidth() * progress / 100f;
        canvas.drawRect(0, 0, split, getHeight(), leftPaint);
        canvas.drawRect(split, 0, getWidth(), getHeight(), rightPaint);
    }
}
