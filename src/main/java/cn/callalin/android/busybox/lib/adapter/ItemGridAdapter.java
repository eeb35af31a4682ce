package cn.callalin.android.busybox.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.view.ItemCardView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * The cells of an item grid, one ItemCardView per item (with its badge when showBadge is set).
 */
public class ItemGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<ItemEntity> items;
    private final boolean showBadge;
    private final DisplayImageOptions options;

    public ItemGridAdapter(Context context, List<ItemEntity> items, int moduleType, boolean showBadge) {
        this.context = context;
        this.items = items;
        this.showBadge = showBadge;
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.box__default_icon_grey_big)
                .showImageForEmptyUri(R.drawable.box__default_icon_grey_big)
                .showImageOnFail(R.drawable.box__default_icon_grey_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCardView card = convertView instanceof ItemCardView ? (ItemCardView) convertView : new ItemCardView(context);
        card.bind(getItem(position), showBadge, options);
        return card;
    }
}
