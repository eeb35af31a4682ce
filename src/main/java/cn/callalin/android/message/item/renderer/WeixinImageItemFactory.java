/*
 * Renders WeixinImageData rows from a layout chosen when the factory is constructed. createView
 * inflates that layout and keeps a holder in the view's tag, and bind fills in time, title,
 * description, button name and image, then makes the whole row open the item's action URL. For one
 * layout variant, bind first resizes the image so it spans the screen width minus padding, at a
 * 612:360 width-to-height ratio.
 */
package cn.callalin.android.message.item.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.api.data.item.WeixinImageData;
import cn.callalin.android.message.item.ItemViewFactory;

/**
 * Weixin图文
 */
public class WeixinImageItemFactory implements ItemViewFactory {
    private static class WeixinImageViewHolder {
        TextView timeText;
        TextView title;
        TextView description;
        TextView actionButtonText;
        ImageView imageView;
    }

    /**
     * Used both for inflating in createView and for choosing in bind whether the image is resized.
     */
    private int layoutId;

    /**
     * Any layout passed in must contain the time, title, description, image and btn_name ids that
     * createView looks up.
     */
    public WeixinImageItemFactory(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void bind(Context context, View view, ItemData baseData) {
        WeixinImageViewHolder holder = (WeixinImageViewHolder) view.getTag();
        WeixinImageData imageData = (WeixinImageData) baseData;
        // Only the wexin3 layout gets the fixed aspect ratio, and other layouts keep whatever
        // image size their XML gives.
        if (layoutId == R.layout.message__list_item_wexin3) {
            // Resizing happens before the image load starts, so the image is displayed in the
            // view's final size.
            adjustImageSize(holder.imageView);
        }

        holder.timeText.setText(MiscUtils.formatTimeDiff(imageData.getPostTime(),
                System.currentTimeMillis()));
        holder.title.setText(((WeixinImageData) baseData).getTitle());
        holder.description.setText(imageData.getDescription());
        holder.actionButtonText.setText(imageData.getActionName());

        AppUtils.getImageLoader().displayImage(imageData.getImageUrl(), holder.imageView);
        view.setOnClickListener(new WeixinImageClickListener(this, imageData));
    }

    /**
     * 固定图片大小为 宽：长=612：360
     */
    private void adjustImageSize(ImageView imgView) {
        // The 54 dp of padding is taken off the screen width to get the target image width.
        final int padding = MiscUtils.dipToPx(54);

        int width = DisplayUtils.getCurrentDisplayMetrics().widthPixels - padding;
        // getHeight is the last measured height, which is 0 before the first layout pass, so a
        // fresh view usually gets new params.
        int gHeight = imgView.getHeight();
        // Multiplying before dividing keeps integer precision: a width of 1224 gives 360 * 1224 /
        // 612 = 720, and a width of 1026 gives 603 after truncation.
        int eHeight = 360 * width / 612;
        // If the height already matches, the layout params are left alone and no new layout pass
        // is requested.
        if (gHeight == eHeight) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        if (layoutParams == null) {
            // When the view has no params yet, new LinearLayout params are created with the
            // computed size.
            layoutParams = new LinearLayout.LayoutParams(width, eHeight);
        } else {
            layoutParams.width = width;
            layoutParams.height = eHeight;
        }
        // The params are reassigned even after being edited in place, so the view takes in the new
        // size.
        imgView.setLayoutParams(layoutParams);
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, layoutId, null);
        WeixinImageViewHolder holder = new WeixinImageViewHolder();
        holder.timeText = ((TextView) view.findViewById(R.id.time));
        holder.title = ((TextView) view.findViewById(R.id.title));
        holder.description = ((TextView) view.findViewById(R.id.description));
        holder.imageView = ((ImageView) view.findViewById(R.id.image));
        holder.actionButtonText = ((TextView) view.findViewById(R.id.btn_name));
        view.setTag(holder);
        return view;
    }
}
