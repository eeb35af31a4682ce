package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形的彩色序号，颜色按位置在一组颜色里轮换
 */
public class ColorfulTextView extends TextView {

    private static final int[] COLORS = {0xFF1E9BE8, 0xFF2DB84C, 0xFFF5A623, 0xFFE84E40, 0xFF9B59B6, 0xFF1ABC9C};

    private final GradientDrawable background = new GradientDrawable();
    private int position;

    public ColorfulTextView(Context context) {
        this(context, null);
    }

    public ColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.OVAL);
        setBackgroundDrawable(background);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setPosition(0);
    }

    public void setPosition(int position) {
        this.position = position;
        background.setColor(getColorAt(position));
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    public static int getColorAt(int position) {
        return COLORS[Math.abs(position) % COLORS.length];
    }
}
