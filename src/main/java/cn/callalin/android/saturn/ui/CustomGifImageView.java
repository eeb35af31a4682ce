package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image of a topic's image grid (a GIF shows its first frame).
 */
public class CustomGifImageView extends ImageView {

    public CustomGifImageView(Context context) {
        super(context);
    }

    public CustomGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
