package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.SectionAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一个品牌的车系按厂商分段；推荐给用户的车系带“荐”字。compact 时每行只有车系名。
 */
public class RightBrandAdapter extends SectionAdapter {
    private final Context context;
    private final List<FactoryEntity> data;
    private final boolean compact;
    private final Set<String> recommendSerials = new HashSet<String>();

    public RightBrandAdapter(Context context, List<FactoryEntity> data, boolean compact) {
        this.context = context;
        this.data = data;
        this.compact = compact;
    }

    /**
     * 推荐的车系 id，逗号分隔
     */
    public void setRecommendSerials(String serialIds) {
        recommendSerials.clear();
        if (serialIds != null && serialIds.length() > 0) {
            recommendSerials.addAll(Arrays.asList(serialIds.split(",")));
        }
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        return data.get(section).getSerials().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return getItem(section, position).getCsID();
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getSerials().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__serial_item, parent, false);
        }
        SerialEntity serial = getItem(section, position);
        ((TextView) convertView.findViewById(R.id.tvSerialName)).setText(serial.getCsShowName());
        TextView priceView = (TextView) convertView.findViewById(R.id.tvPrice);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivSerialImg);
        if (compact) {
            priceView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            priceView.setText(Utils.formatPrice(serial.getMinPrice(), serial.getMaxPrice()));
            ImageUtils.getImageLoader().displayImage(serial.getCsPic(), imageView, BitautoInitializer.displayImageOptions);
        }
        convertView.findViewById(R.id.tvRecommend).setVisibility(
                recommendSerials.contains(String.valueOf(serial.getCsID())) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__section_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvSectionName)).setText(data.get(section).getFactoryName());
        return convertView;
    }
}
