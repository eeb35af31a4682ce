/*
 * A small view for a map info window that inflates its own layout and shows a logo, a title, an
 * optional subtitle and a star rating. The constructor runs init, which looks up all four child
 * views once. After that, each setter writes straight to one child. The logo is loaded from a URL
 * through the app's shared image loader instead of being set as a resource.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.uicore.view.FiveStarView;

public class MapInfoWindow extends FrameLayout {

    private ImageView logoView = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private FiveStarView fiveStarView = null;

    public MapInfoWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root with attachToRoot true makes the inflated children part of this
        // FrameLayout, so the findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.mars_student__map_info_window_layout, this, true);
        logoView = (ImageView) findViewById(R.id.info_window_logo);
        titleView = (TextView) findViewById(R.id.info_window_title);
        subtitleView = (TextView) findViewById(R.id.info_window_subtitle);
        fiveStarView = (FiveStarView) findViewById(R.id.info_window_fivestart);
    }

    public void setImgResource(String logoUrl) {
        // The URL and the target ImageView go to the shared loader with the default display
        // options, and this method returns without waiting for the image.
        AppUtils.getImageLoader().displayImage(logoUrl, logoView, ImageOptions.defaultDisplayImageOptions);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subtitleView.setText(subTitle);
    }

    /**
     * The grade is passed unchanged to FiveStarView.setRating, with no clamping here.
     */
    public void setFiveStartView(float grade) {
        fiveStarView.setRating(grade);
    }

    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE, and applies it to the subtitle
     * only.
     */
    public void setSubtitleVisibility(int visibility) {
        subtitleView.setVisibility(visibility);
    }

}
