/*
 * Adapts factories and their serials to a sectioned list, with each factory as one section headed
 * by its name and each serial in its list as a row showing the serial's full name. Rows use a
 * holder cached in the view tag. Headers reuse a recycled convertView directly as a LinearLayout
 * and look up the name view on each call.
 */
package cn.callalin.android.select.car.library.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import java.util.List;

public class FactorySerialAdapter extends SectionAdapter {
    private Context mContext;
    private ViewHolder holder;
    /**
     * Kept as passed in and indexed on every call, not copied.
     */
    private List<ApFactoryEntity> data = null;

    public FactorySerialAdapter(Context context, List<ApFactoryEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the superclass.
        if (observer == null) {
            return;
        }
        super.unregisterDataSetObserver(observer);
    }

    public ApSerialEntity getSerialAt(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException if either index is outside the factory list or that
        // factory's serial list.
        return data.get(groupPosition).getLists().get(childPosition);
    }

    @Override
    public Object getItem(int groupPosition, int childPosition) {
        return getSerialAt(groupPosition, childPosition);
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
        return data.get(section).getLists().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a null convertView inflates a new row; the shared holder field is reassigned to
        // whichever row is being bound.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.ap__serial_simple_list_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tvLeftText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ApSerialEntity serialEntity = getSerialAt(section, position);
        holder.nameView.setText(serialEntity.getFullname());
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        ApFactoryEntity factoryEntity = data.get(section);
        LinearLayout layout = null;

        if (convertView == null) {
            // The header inflater comes from the parent's context rather than the stored one. A
            // recycled convertView must be a LinearLayout, or the cast throws ClassCastException.
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.ap__brand_list_header_l, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView factoryNameView = (TextView) layout.findViewById(R.id.tvFactory);
        factoryNameView.setText(factoryEntity.getFactoryName());
        return layout;
    }


    static class ViewHolder {
        TextView nameView;
    }
}
