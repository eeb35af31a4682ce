/*
 * Adapter for image thumbnails. createView inflates a row and caches its image view in a holder
 * stored as the view's tag. fillView casts each item to ImageData and binds it. Each bound image
 * opens the photo viewer at its position over the adapter's whole list.
 */
package cn.callalin.android.saturn.topic.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.ContextAdapter;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.ui.SmartImageView;

public class ZanImageAdapter extends ContextAdapter {

    @Override
    protected void fillView(int position, Object item, View convertView) {
        bindView(position, (ImageData) item, convertView);
    }

    public ZanImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        View view = View.inflate(context, R.layout.saturn__row_forum_tiebar_zan_img_item, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (SmartImageView) view.findViewById(R.id.img_iv);
        view.setTag(holder);
        return view;
    }

    protected void bindView(int position, ImageData imageData, View convertView) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // When an item has no detail, its size and image are left untouched and only the click
        // listener is set.
        if (imageData.getDetail() != null) {
            viewHolder.imageView.setImageWith(imageData.getDetail().getWidth());
            viewHolder.imageView.setImageHeight(imageData.getDetail().getHeight());
        }

        // A new listener on each bind keeps the position current when a view is bound to another
        // row.
        viewHolder.imageView.setOnClickListener(new PhotoClickListener(this, position));
        if (imageData.getDetail() != null) {
            ImageLoaderHelper.displayImage(viewHolder.imageView, imageData.getDetail().getUrl());
        }
    }

    private static class ViewHolder {
        SmartImageView imageView;
    }

}
