package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.ui.ShowGridImgView;

import java.util.ArrayList;

/**
 * The small images of a topic in a list: one image at its size, more in a grid; a tap opens them.
 */
public class ImageGridView extends ShowGridImgView {

    public ImageGridView(Context context) {
        super(context);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the images in the width of the screen less the row's margins.
     */
    public void displayImages(ArrayList<ImageData> images) {
        display(images, DisplayUtils.getCurrentDisplayMetrics().widthPixels - MiscUtils.dipToPx(30));
    }
}
