package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * A notice at the top of a page, hidden while it has nothing to say.
 */
public class PageAlertView extends TextView {

    public PageAlertView(Context context) {
        super(context);
        init();
    }

    public PageAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int padding = MiscUtils.dipToPx(8);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.color.saturn__prompt_bg);
        setTextColor(getResources().getColor(R.color.saturn__prompt_text));
        if (getText().length() == 0) {
            setVisibility(GONE);
        }
    }
}
