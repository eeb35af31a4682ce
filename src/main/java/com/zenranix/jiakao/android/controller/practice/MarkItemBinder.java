/*
 * Fills one traffic-mark category row. It creates a MarkViewHolder the first time a view is bound
 * and caches it in the view's tag, so recycled views skip the lookups. It shows a numbered title,
 * the subtitle, the image count and four preview images. The preview images are named 1.webp to
 * 4.webp and loaded from the item's summaryPath.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.BindingAdapter;
import com.zenranix.jiakao.android.data.MyApplication;

class MarkItemBinder implements BindingAdapter.ItemBinder<TrafficMarkController.MarkItem> {
    final TrafficMarkController controller;

    MarkItemBinder(TrafficMarkController controller) {
        this.controller = controller;
    }

    @Override
    public void bindView(View view, TrafficMarkController.MarkItem item, int i) {
        // A null tag means the view is new. Any reused view already carries the holder set below.
        TrafficMarkController.MarkViewHolder holder = (TrafficMarkController.MarkViewHolder) view.getTag();
        if (holder == null) {
            holder = new TrafficMarkController.MarkViewHolder();
            holder.mainText = (TextView) view.findViewById(R.id.item_list_traffic_mark_title);
            holder.subTitleView = (TextView) view.findViewById(R.id.item_list_traffic_mark_sub_title);
            holder.imageCountView = (TextView) view.findViewById(R.id.item_list_traffic_mark_image_count);

            holder.image1View = (ImageView) view.findViewById(R.id.mark_image1);
            holder.image2View = (ImageView) view.findViewById(R.id.mark_image2);
            holder.image3View = (ImageView) view.findViewById(R.id.mark_image3);
            holder.image4View = (ImageView) view.findViewById(R.id.mark_image4);

            view.setTag(holder);
        }
        // Zero-pad the displayed number (i + 1) to two digits
        String placeHolder = i >= 9 ? "" : "0";
        // Example: position 4 gives "05.title" and position 9 gives "10.title". From the tenth
        // item on, no zero is added.
        holder.mainText.setText(placeHolder + (i + 1) + "." + item.title);
        holder.subTitleView.setText(item.subTitle);
        holder.imageCountView.setText(item.imageCount + "张图片");

        // summaryPath has no trailing slash, so each file name is prefixed with "/". The same four
        // names are requested for every item, whatever its imageCount is.
        holder.image1View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/1.webp", false));
        holder.image2View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/2.webp", false));
        holder.image3View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/3.webp", false));
        holder.image4View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/4.webp", false));
    }
}
