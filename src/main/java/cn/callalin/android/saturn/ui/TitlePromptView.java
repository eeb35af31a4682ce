package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * A one-line notice under the title bar (e.g. "sending failed"), hidden until shown.
 */
public class TitlePromptView extends TextView {
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public TitlePromptView(Context context) {
        super(context);
        init();
    }

    public TitlePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int padding = MiscUtils.dipToPx(8);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.color.saturn__prompt_bg);
        setTextColor(getResources().getColor(R.color.saturn__prompt_text));
        setVisibility(GONE);
    }

    public void setAlertText(String text) {
        setText(text);
    }

    /**
     * Shows the notice and hides it after the delay.
     */
    public void showWithHideDelayed(long delayMillis) {
        removeCallbacks(hideTask);
        setVisibility(VISIBLE);
        postDelayed(hideTask, delayMillis);
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }
}
