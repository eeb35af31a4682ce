/*
 * Draws a filled circle with a white check mark and animates the mark's second stroke.
 * Construction sets default key points and paints, then hands the view as a Runnable to
 * ActivityTracker.execute. run extends the stroke step by step through postInvalidate, and onDraw
 * paints the current state. At the end, a CheckCompleteRunnable is posted if a listener is set.
 */
package com.zenranix.jiakao.android.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

public class CheckMarkView extends View implements Runnable {
    private int x;
    private int y;
    /**
     * Three (x, y) pairs in pixels: the start of the short stroke, the corner where the two
     * strokes meet, and the end of the long stroke.
     */
    private int[][] keyPoints;
    private Paint paint;
    private Paint strokePaint;
    private float strokeWidth = 4f;
    OnCompleteListener listener;

    public CheckMarkView(Context context) {
        super(context);
        init();
    }

    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 画线的关键点
     */
    public void setKeyPoint(int[][] keyPoints){
        // Arrays of any other length are ignored, because run and onDraw index exactly points 0 to
        // 2; x and y keep their old values until reset.
        if(keyPoints!=null&&keyPoints.length==3){
            this.keyPoints=keyPoints;
        }
    }
    private void init() {
        keyPoints = new int[][] { { MiscUtils.dipToPx(4), MiscUtils.dipToPx(9) },
                { MiscUtils.dipToPx(8), MiscUtils.dipToPx(13) }, { MiscUtils.dipToPx(14), MiscUtils.dipToPx(5) } };
        x=keyPoints[1][0];
        y=keyPoints[1][1];
        paint = new Paint();
        paint.setColor(Color.parseColor("#18B4ED"));
        paint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        startAnimation();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2, paint);
        canvas.drawLine(keyPoints[0][0], keyPoints[0][1], keyPoints[1][0], keyPoints[1][1],
                strokePaint);
        canvas.drawLine(keyPoints[1][0], keyPoints[1][1], x, y, strokePaint);
    }


    public void startAnimation() {
        ActivityTracker.execute(this);
    }
    public  void setPaintWith(float width){
        strokeWidth=width;
        strokePaint.setStrokeWidth(strokeWidth);
    }
    public void reset(){
        x=keyPoints[1][0];
        y=keyPoints[1][1];
        invalidate();
    }

    public void run() {
        // x advances 2 px every 30 ms while y follows the line from point 1 to point 2 in integer
        // math: with (8,13) and (14,5), x = 10 gives y = -8*2/6 + 13 = 11. The loop stops once x
        // reaches or passes the end.
        while (x < keyPoints[2][0]) {
            x += 2;
            y = (keyPoints[2][1] - keyPoints[1][1]) * (x - keyPoints[1][0]) / (keyPoints[2][0] - keyPoints[1][0]) + keyPoints[1][1];
            postInvalidate();
            MiscUtils.sleep(30);
        }
        // The listener is read only here, after the loop, so a listener set after the animation
        // finished is not notified.
        if(listener!=null){
            post(new CheckCompleteRunnable((this)));
        }
    }
    public void setListener(OnCompleteListener listener){
         this.listener=listener;
    }

    public interface OnCompleteListener {
        void onCheckComplete();
    }
}
