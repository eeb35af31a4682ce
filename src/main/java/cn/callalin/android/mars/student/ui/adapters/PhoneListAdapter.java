/*
 * Lists phone number strings, one text row per number, reusing inflated rows through a holder
 * stored in the view tag.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

public class PhoneListAdapter extends BaseListAdapter<String> {
    public PhoneListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the list's layout
            // parameters and leaves attaching it to the list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__callphone_dialog_item, parent, false);
            vh = new ViewHolder();
            vh.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Each item is the number string itself, shown unchanged.
        String phone = getItem(position);
        vh.tvPhone.setText(phone);

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvPhone;
    }
}
