/*
 * LinearLayout that tells a listener the soft keyboard has shown or hidden by watching its own
 * height: a shrink counts as shown and a growth as hidden.
 */
package cn.callalin.android.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InputMethodLinearLayout extends LinearLayout {
    private KeyboardListener sizeChangeListener;

    public InputMethodLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // An old height of 0 means the first layout pass, which is not a keyboard change, so it is
        // skipped.
        if (oldh != 0) {
            // Example: a height change from 1200 to 700 reports shown, from 700 to 1200 reports
            // hidden; no listener or an unchanged height reports nothing.
            if (oldh > h && sizeChangeListener != null) {
                //软键盘弹出
                sizeChangeListener.onKeyboardShown();
            } else if (oldh < h && sizeChangeListener != null) {
                //软键盘隐藏
                sizeChangeListener.onKeyboardHidden();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSizeChangeListener(KeyboardListener listener) {
        this.sizeChangeListener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
