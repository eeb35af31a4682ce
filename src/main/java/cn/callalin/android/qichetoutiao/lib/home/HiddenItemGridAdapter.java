/*
 * Feeds the grid of channels not yet added, showing each category's name in a freshly inflated
 * cell. The list object is shared with ChannelManagerFragment, which adds and removes entries and
 * then calls notifyDataSetChanged.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

import java.util.List;

/**
 * 功能描述：频道GridView的适配器(展示频道,固定位置不可更改)
 */
public class HiddenItemGridAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryEntity> categories;
    /**
     * -1 means no cell is hidden.
     */
    private int hiddenPosition = -1;

    public HiddenItemGridAdapter(Context context, List<CategoryEntity> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return categories.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so ids change as entries are removed or appended.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Uses the same cell layout as ChannelEditAdapter, but leaves its delete icon untouched,
        // so it stays at the layout's own visibility.
        View view = View.inflate(context, R.layout.toutiao__grid_item_channel, null);
        TextView tv = (TextView) view.findViewById(R.id.grid_item_channel_name);
        tv.setText(categories.get(position).getCategoryName());

        if (position == hiddenPosition) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }


}
