/*
 * Adapts groups of car types to a sectioned list, with each group as one section and each of its
 * car types as a row. Rows show the year and name, plus a formatted minimum price that is always
 * hidden. Headers show either the group's year or its name, depending on the flag passed in. Item
 * and header views cache their text views in holders stored as view tags.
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
import cn.callalin.android.select.car.library.model.ApBjCarEntity;
import cn.callalin.android.select.car.library.model.ApBjCarGroupEntity;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import java.util.List;

public class BjCarTypeAdapter extends SectionAdapter {
    private Context mContext;
    private List<ApBjCarGroupEntity> data;
    private ItemHolder itemHolder;
    /**
     * Picks the header text: true shows each group's year, false its name.
     */
    private boolean showYear = false;
    private GroupHeaderHolder headerHolder;

    /**
     * @param showYear 是否展示年款
     */
    public BjCarTypeAdapter(Context context, List<ApBjCarGroupEntity> data, boolean showYear) {
        this.mContext = context;
        this.data = data;
        this.showYear = showYear;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer == null) {
            return;
        }
        super.unregisterDataSetObserver(observer);
    }

    public ApBjCarEntity getCarTypeAt(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException if either index is outside the group list or that
        // group's car type list.
        return data.get(groupPosition).getCartypes().get(childPosition);
    }

    public ApBjCarGroupEntity getGroupAt(int groupPosition) {
        return data.get(groupPosition);
    }


    @Override
    public Object getItem(int groupPosition, int childPosition) {
        return getCarTypeAt(groupPosition, childPosition);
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
        return data.get(section).getCartypes().size();
    }


    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A row is inflated and its two text views cached in the tag only when no recycled view is
        // given; the shared itemHolder field is reassigned on every call.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ap__select_group_list_item, null);
            itemHolder = new ItemHolder();
            itemHolder.tvLeftText = (TextView) view.findViewById(R.id.tvLeftText);
            itemHolder.tvRightText = (TextView) view.findViewById(R.id.tvRightText);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        ApBjCarEntity carInfo = getCarTypeAt(section, position);
        // Example: year 2016 and name "1.6L Auto" give "2016款 1.6L Auto".
        itemHolder.tvLeftText.setText(carInfo.getYear() + "款 " + carInfo.getName());
        itemHolder.tvRightText.setText(CarUtils.formatPrice(carInfo.getMinPrice()));
        // The price text is set and then hidden on every call, so rows never show it.
        itemHolder.tvRightText.setVisibility(View.GONE);
        return view;
    }


    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        String text = "";

        // Header views are recycled the same way as rows, with the group name view held in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ap__pinned_header_l, null);
            headerHolder = new GroupHeaderHolder();
            headerHolder.titleView = (TextView) convertView.findViewById(R.id.tvGroupName);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (GroupHeaderHolder) convertView.getTag();
        }
        ApBjCarGroupEntity carGroupEntity = data.get(section);

        text = showYear ? carGroupEntity.getYear() : carGroupEntity.getName();
        headerHolder.titleView.setText(text);
        return convertView;
    }

    static class GroupHeaderHolder {
        TextView titleView;
    }

    static class ItemHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }

}
