package cn.callalin.android.select.car.library.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的字母索引条：字母从上到下平分高度，手指按到或滑到某个字母时通知监听器并在浮层上显示它，
 * 抬起后浮层隐藏。
 */
public class ApLetterIndexBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private List<String> letters = new ArrayList<String>();
    private OnTouchingLetterChangedListener listener;
    private ApLetterIndexFloat letterIndexFloat;
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ApLetterIndexBar(Context context) {
        this(context, null);
    }

    public ApLetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setLetterIndexFloat(ApLetterIndexFloat letterIndexFloat) {
        this.letterIndexFloat = letterIndexFloat;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 要显示的字母；重复的只显示一次
     */
    public void setLetterIdxData(List<String> data) {
        letters = new ArrayList<String>();
        if (data != null) {
            for (String letter : data) {
                if (letter != null && !letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / letters.size();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setFakeBoldText(i == touchedIndex);
            canvas.drawText(letters.get(i), x, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < letters.size() && index != touchedIndex) {
                    touchedIndex = index;
                    String letter = letters.get(index);
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                    if (letterIndexFloat != null) {
                        letterIndexFloat.show(letter);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (letterIndexFloat != null) {
                    letterIndexFloat.hide();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
