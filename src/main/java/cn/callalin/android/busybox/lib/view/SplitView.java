package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * A section title between two lines: ——— text ———.
 */
public class SplitView extends LinearLayout {

    private final TextView textView;

    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = MiscUtils.dipToPx(10);
        addView(createLine(), new LayoutParams(0, 1, 1));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#666666"));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = margin;
        textParams.rightMargin = margin;
        addView(textView, textParams);
        addView(createLine(), new LayoutParams(0, 1, 1));
    }

    private View createLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#DEDEDE"));
        return line;
    }

    public void setSplitText(String text) {
        textView.setText(text);
        textView.setVisibility(MiscUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * A colour such as "#EE3A3A"; an empty one keeps the current colour.
     */
    public void setSplitTextColor(String color) {
        if (MiscUtils.isNotEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
    }
}
