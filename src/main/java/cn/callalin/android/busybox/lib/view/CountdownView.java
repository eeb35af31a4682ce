package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that counts down to an end time, ticking every second until destroyed.
 */
public class CountdownView extends TextView {

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private long endTime;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void update() {
        long left = Math.max(0, endTime - System.currentTimeMillis()) / 1000;
        setText(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        if (left > 0) {
            postDelayed(tick, 1000);
        }
    }

    /**
     * Stops the ticking.
     */
    public void destroy() {
        removeCallbacks(tick);
    }
}
