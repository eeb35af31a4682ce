package cn.callalin.android.selectcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.selectcity.R;
import cn.callalin.android.selectcity.model.CityListItem;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the province (or city) list: section titles, which can't be tapped and pin at the
 * list's top, and areas.
 */
public class ProvinceListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private final Context context;
    private final List<CityListItem> items;
    private final List<String> sectionLetters = new ArrayList<String>();

    public ProvinceListAdapter(Context context, List<CityListItem> items) {
        this.context = context;
        this.items = items;
        for (CityListItem item : items) {
            if (item.getDataType() == 0) {
                sectionLetters.add(item.getSectionIndex().getLetter());
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CityListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getDataType();
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).getDataType() != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityListItem item = items.get(position);
        if (item.getDataType() == 0) {
            return getSectionHeaderView(item.getSectionPosition(), convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_city__list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_city__name)).setText(item.getArea().getAreaName());
        return convertView;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return items.get(position).getDataType() == 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return items.get(position).getSectionPosition();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_city__section_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_city__letter)).setText(sectionLetters.get(section));
        return convertView;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }
}
