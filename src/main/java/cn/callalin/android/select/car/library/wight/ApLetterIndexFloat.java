package cn.callalin.android.select.car.library.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按住字母索引条时浮在列表中间、显示当前字母的提示
 */
public class ApLetterIndexFloat extends TextView {

    public ApLetterIndexFloat(Context context) {
        super(context);
    }

    public ApLetterIndexFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String letter) {
        setText(letter);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
