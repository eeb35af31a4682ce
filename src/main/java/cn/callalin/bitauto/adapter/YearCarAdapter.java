package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionAdapter;
import cn.callalin.bitauto.GetRealPriceActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系下的车型按年款分段（年款按在列表里出现的顺序），每行车型名、指导价和“询底价”
 */
public class YearCarAdapter extends SectionAdapter {
    private final Context context;
    private final List<CarEntity> data;
    private final List<String> years = new ArrayList<String>();
    private final List<List<CarEntity>> sections = new ArrayList<List<CarEntity>>();
    private SerialEntity serialEntity;

    public YearCarAdapter(Context context, List<CarEntity> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<CarEntity>() : data;
        Map<String, List<CarEntity>> byYear = new LinkedHashMap<String, List<CarEntity>>();
        for (CarEntity car : this.data) {
            List<CarEntity> cars = byYear.get(car.getCarYear());
            if (cars == null) {
                cars = new ArrayList<CarEntity>();
                byYear.put(car.getCarYear(), cars);
            }
            cars.add(car);
        }
        years.addAll(byYear.keySet());
        sections.addAll(byYear.values());
    }

    /**
     * 全部车型，不分段
     */
    public List<CarEntity> getData() {
        return data;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    @Override
    public CarEntity getItem(int section, int position) {
        return sections.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return getItem(section, position).getCarID();
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sections.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__year_car_item, parent, false);
        }
        final CarEntity car = getItem(section, position);
        ((TextView) convertView.findViewById(R.id.tvCarName)).setText(car.getCarName());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(Utils.formatPrice(car.getMinPrice(), car.getMaxPrice()));
        convertView.findViewById(R.id.btnXunDiJia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GetRealPriceActivity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("car", car);
                intent.putExtra("orderType", OrderType.GET_PRICE.getId());
                intent.putExtra("orderEntrance", OrderEntrance.CarSerial_Bottom);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__section_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvSectionName)).setText(years.get(section) + "款");
        return convertView;
    }
}
