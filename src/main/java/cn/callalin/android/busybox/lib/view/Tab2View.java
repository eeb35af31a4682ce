package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.callalin.android.busybox.lib.R;

/**
 * Two tabs, left and right; tells its listener which one is checked.
 */
public class Tab2View extends RadioGroup {

    public interface TabCheckListener {
        void onLeftChecked();

        void onRightChecked();
    }

    TabCheckListener tabCheckListener;

    public Tab2View(Context context) {
        this(context, null);
    }

    public Tab2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        RadioButton left = new RadioButton(context);
        left.setId(R.id.button_left);
        RadioButton right = new RadioButton(context);
        right.setId(R.id.button_right);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        check(R.id.button_left);
        setOnCheckedChangeListener(new Tab2ViewCheckedListener(this));
    }

    public void setTabCheckListener(TabCheckListener listener) {
        this.tabCheckListener = listener;
    }
}
