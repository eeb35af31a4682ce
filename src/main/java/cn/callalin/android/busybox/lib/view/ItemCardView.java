package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One cell of an item grid: the item's image and title, with its badge at the top right.
 */
public class ItemCardView extends FrameLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final BadgeView badgeView;

    public ItemCardView(Context context) {
        super(context);
        setId(R.id.item_list_ad_item_view);
        int padding = MiscUtils.dipToPx(8);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = MiscUtils.dipToPx(40);
        content.addView(imageView, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = MiscUtils.dipToPx(4);
        content.addView(titleView, titleParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        badgeView = new BadgeView(context);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        badgeParams.topMargin = MiscUtils.dipToPx(4);
        badgeParams.rightMargin = MiscUtils.dipToPx(4);
        addView(badgeView, badgeParams);
    }

    /**
     * Shows the item; its badge only when showBadge is set.
     */
    public void bind(ItemEntity item, boolean showBadge, DisplayImageOptions options) {
        titleView.setText(item.getTitle());
        if (MiscUtils.isEmpty(item.getImageUrl())) {
            imageView.setImageDrawable(null);
        } else {
            AppUtils.getImageLoader().displayImage(item.getImageUrl(), imageView, options);
        }
        badgeView.setItem(showBadge ? item : null);
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }
}
