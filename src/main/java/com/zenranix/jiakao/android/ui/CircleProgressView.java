package com.zenranix.jiakao.android.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 做题统计的圆环：做对、做错、未做三段按比例画成一圈，出现时从 0 转到满
 */
public class CircleProgressView extends View {

    /**
     * 圆环的数据
     */
    public static class ProgressData {
        private int totalCount;
        private int rightCount;
        private int errorCount;
        private int undoneCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public int getUndoneCount() {
            return undoneCount;
        }

        public void setUndoneCount(int undoneCount) {
            this.undoneCount = undoneCount;
        }
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ProgressData data;
    private boolean drawText = true;
    private int progressWidth = 20;
    private int rightColor = 0xFF00CC0A;
    private int errorColor = 0xFFFF895B;
    private int undoneColor = 0xFF18B4ED;
    private int defaultColor = 0xFFE0E0E0;
    private int animationTime = 1000;
    private float sweepFraction = 1f;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setRightCircleColor(int color) {
        rightColor = color;
    }

    public void setErrorCircleColor(int color) {
        errorColor = color;
    }

    public void setUndoneCircleColor(int color) {
        undoneColor = color;
    }

    public void setCircleDefaultColor(int color) {
        defaultColor = color;
    }

    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
    }

    public ProgressData getProgressData() {
        return data;
    }

    /**
     * 设置数据并从 0 开始转一圈
     */
    public void setProgressData(ProgressData data) {
        this.data = data;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 某一段占一圈的角度
     */
    public float getSweepAngle(int count) {
        if (data == null || data.getTotalCount() <= 0) {
            return 0;
        }
        return 360f * count / data.getTotalCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressWidth / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        arcPaint.setStrokeWidth(progressWidth);
        arcPaint.setColor(defaultColor);
        canvas.drawArc(oval, 0, 360, false, arcPaint);
        if (data == null || data.getTotalCount() <= 0) {
            return;
        }
        float start = -90;
        start = drawSegment(canvas, start, getSweepAngle(data.getRightCount()), rightColor);
        start = drawSegment(canvas, start, getSweepAngle(data.getErrorCount()), errorColor);
        drawSegment(canvas, start, getSweepAngle(data.getUndoneCount()), undoneColor);
        if (drawText) {
            textPaint.setTextSize(oval.height() / 6);
            int done = data.getRightCount() + data.getErrorCount();
            canvas.drawText(done + "/" + data.getTotalCount(), oval.centerX(), oval.centerY() + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private float drawSegment(Canvas canvas, float start, float sweep, int color) {
        arcPaint.setColor(color);
        canvas.drawArc(oval, start, sweep * sweepFraction, false, arcPaint);
        return start + sweep * sweepFraction;
    }
}
