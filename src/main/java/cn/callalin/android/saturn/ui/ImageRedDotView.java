package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * An image button with a red dot for news.
 */
public class ImageRedDotView extends FrameLayout {
    private final ImageView imageView;
    private final ImageView redDot;

    public ImageRedDotView(Context context) {
        super(context);
        imageView = new ImageView(context);
        int padding = MiscUtils.dipToPx(4);
        imageView.setPadding(padding, padding, padding, padding);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        redDot = new ImageView(context);
        redDot.setImageResource(R.drawable.saturn__red_dot);
        redDot.setVisibility(GONE);
        addView(redDot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setRedDotVisible(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }
}
