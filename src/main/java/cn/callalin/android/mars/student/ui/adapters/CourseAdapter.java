/*
 * Renders course entities as list rows, reusing each row's inflated views through a holder kept in
 * the view tag. Each row shows a group flag, the name, a description built from type, car type and
 * training time, and a price area. Every view is written on each call.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.po.CourseEntity;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

public class CourseAdapter extends BaseListAdapter<CourseEntity> {

    public CourseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A recycled row already carries its ViewHolder in the tag, so these view lookups run only
        // once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__train_field_course_list_item, parent, false);
            vh = new ViewHolder();
            vh.ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvYuan = (TextView) convertView.findViewById(R.id.tv_yuan);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final CourseEntity entity = getItem(position);

        // Group 2 picks one flag drawable. Every other group value, including unknown ones, falls
        // back to the other drawable.
        vh.ivFlag.setImageResource(entity.getCourseGroup() == 2 ? R.drawable.mars_student__img_class_pl : R.drawable.mars_student__img_class_jl);
        vh.tvName.setText(entity.getName());

        StringBuilder builder = new StringBuilder();
        if (MiscUtils.isNotEmpty(entity.getType())) {
            builder.append(entity.getType());
        }
        // A separator is added only after non-empty text, so a missing type leaves no leading gap.
        // For example, an empty type with car type "C1" gives "C1", then the separator, then the
        // time label.
        if (builder.length() > 0) {
            builder.append("   ");
        }
        if (MiscUtils.isNotEmpty(entity.getCarType())) {
            builder.append(entity.getCarType());
        }
        if (builder.length() > 0) {
            builder.append("   ");
        }

        // The time label is appended even when both earlier parts are empty, so the description
        // shows whenever that label is non-empty.
        builder.append(formatTrainingTime(entity.getTrainingTime()));

        // Hides the description view when nothing was collected, instead of showing an empty line.
        if (MiscUtils.isNotEmpty(builder.toString())) {
            vh.tvDesc.setVisibility(View.VISIBLE);
            vh.tvDesc.setText(builder.toString());
        } else {
            vh.tvDesc.setVisibility(View.GONE);
        }

        // Both branches set the price, the visibility and the text, because a recycled row keeps
        // whatever the previous item wrote into it.
        if (entity.getPrice() > 0) {
            vh.tvPrice.setText(entity.getPrice() + "");
            vh.tvYuan.setVisibility(View.VISIBLE);
            vh.tvYuan.setText(entity.getCourseGroup() == 2 ? "" : "");
        } else {
            vh.tvPrice.setText("");
            vh.tvYuan.setVisibility(View.VISIBLE);
            vh.tvYuan.setText("");
        }

        return convertView;
    }

    /**
     * Maps training time codes 1 to 3 onto a three-element array, so code 2 reads index 1. Any
     * other code, such as 0 or a negative number, returns an empty string instead of indexing out
     * of bounds.
     */
    public static String formatTrainingTime(int time) {
        String[] timeFlag = new String[]{
                "", "", ""
        };
        if (time >= 1 && time <= 3) {
            return timeFlag[time - 1];
        } else {
            return "";
        }
    }

    public static class ViewHolder {
        ImageView ivFlag;
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvYuan;
    }
}
