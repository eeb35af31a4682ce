package cn.callalin.android.select.car.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.ApHotSerialBrandResultEntity;
import cn.callalin.android.select.car.library.model.SelectCarConstants;

import java.util.List;

/**
 * 热门品牌格子：logo 和名称。用的是调用方的列表本身，列表变了调 notifyDataSetChanged 即可。
 */
public class HotBrandAdapter extends BaseAdapter {
    private final Context context;
    private final List<ApHotSerialBrandResultEntity> data;

    public HotBrandAdapter(Context context, List<ApHotSerialBrandResultEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ApHotSerialBrandResultEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ap__hot_brand_item, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApHotSerialBrandResultEntity brand = getItem(position);
        holder.name.setText(brand.getName());
        AppUtils.getImageLoader().displayImage(brand.getImgUrl(), holder.logo, SelectCarConstants.displayImageOptions);
        return convertView;
    }

    static class ViewHolder {
        ImageView logo;
        TextView name;
    }
}
