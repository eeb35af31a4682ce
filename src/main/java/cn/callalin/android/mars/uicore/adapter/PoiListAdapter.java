/*
 * Renders search results as list rows, each showing a POI's name and address. Rows are inflated
 * once and then reused: a ViewHolder stored in the row's tag keeps its two text views, so later
 * binds skip findViewById. The data and getItem come from BaseListAdapter.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiListAdapter extends BaseListAdapter<PoiInfo> {
    public PoiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__location_serach_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvTitleAddress = (TextView) convertView.findViewById(R.id.tv_title_address);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows already carry a holder from when they were inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PoiInfo item = getItem(position);
        viewHolder.tvTitle.setText(item.name);
        viewHolder.tvTitleAddress.setText(item.address);
        return convertView;
    }


    /**
     * Caches the two text views of one row.
     */
    private static class ViewHolder {
        private TextView tvTitle;
        private TextView tvTitleAddress;
    }
}
