/*
 * Adapts groups of cars to a sectioned list, with each group as one section headed by its year and
 * each car as a row showing its name and a formatted minimum price. The price text is hidden when
 * the flag passed at construction is false. Item and header views share one holder field, which is
 * reassigned on every bind.
 */
package cn.callalin.android.select.car.library.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.util.CarUtils;
import cn.callalin.android.select.car.library.model.ApCarEntity;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import java.util.List;

public class CarInfoAdapter extends SectionAdapter {
    private Context mContext;
    private List<ApCarGroupEntity> data;
    private ViewHolder holder;
    /**
     * False hides the price text on bound rows.
     */
    private boolean showPrice = false;

    public CarInfoAdapter(Context context, List<ApCarGroupEntity> data, boolean showPrice) {
        this.mContext = context;
        this.data = data;
        this.showPrice = showPrice;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the superclass.
        if (observer == null) {
            return;
        }
        super.unregisterDataSetObserver(observer);
    }

    public ApCarEntity getCarInfoAt(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException if either index is outside the group list or that
        // group's car list.
        return data.get(groupPosition).getCarInfos().get(childPosition);
    }

    public ApCarGroupEntity getCarGroupAt(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getItem(int groupPosition, int childPosition) {
        return getCarInfoAt(groupPosition, childPosition);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getCarInfos().size();
    }


    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // With no recycled view, the row layout is inflated and its text views are cached in the
        // tag; otherwise the cached holder is reused.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ap__select_group_list_item, null);
            holder = new ViewHolder();
            holder.tvLeftText = (TextView) view.findViewById(R.id.tvLeftText);
            holder.tvRightText = (TextView) view.findViewById(R.id.tvRightText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ApCarEntity carInfo = getCarInfoAt(section, position);
        holder.tvLeftText.setText(carInfo.getCarName());
        holder.tvRightText.setText(CarUtils.formatPrice(Float.valueOf(carInfo.getMinPrice())));
        // When prices are hidden, the right text is still filled in and then hidden.
        if (!showPrice) {
            holder.tvRightText.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header views cache a holder in the tag, but the year text is found by its own id on each
        // call rather than through the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ap__pinned_header_l, null);
            holder = new ViewHolder();
            holder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            holder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApCarGroupEntity cGroup = data.get(section);
        TextView tvYearHeader = (TextView) convertView.findViewById(R.id.tvGroupName);
        tvYearHeader.setText(cGroup.getYear());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }
}
