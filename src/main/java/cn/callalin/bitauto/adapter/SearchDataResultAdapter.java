package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.GetRealPriceSerial2Activity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系列表：图、名称、指导价；showAskPrice 时每行有“询底价”，从 orderEntrance 进入询价
 */
public class SearchDataResultAdapter extends BaseAdapter {
    private final Context context;
    private final boolean showAskPrice;
    private final OrderEntrance orderEntrance;
    private final List<SerialEntity> data = new ArrayList<SerialEntity>();

    public SearchDataResultAdapter(Context context, boolean showAskPrice, OrderEntrance orderEntrance) {
        this.context = context;
        this.showAskPrice = showAskPrice;
        this.orderEntrance = orderEntrance;
    }

    public void setData(List<SerialEntity> list) {
        data.clear();
        appendData(list);
    }

    public void appendData(List<SerialEntity> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SerialEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getCsID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__serial_item, parent, false);
        }
        final SerialEntity serial = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvSerialName)).setText(serial.getCsShowName());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(Utils.formatPrice(serial.getMinPrice(), serial.getMaxPrice()));
        ImageUtils.getImageLoader().displayImage(serial.getCsPic(), (ImageView) convertView.findViewById(R.id.ivSerialImg),
                BitautoInitializer.displayImageOptions);
        convertView.findViewById(R.id.tvRecommend).setVisibility(View.GONE);
        View askPrice = convertView.findViewById(R.id.btnXunDiJia);
        askPrice.setVisibility(showAskPrice ? View.VISIBLE : View.GONE);
        askPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GetRealPriceSerial2Activity.class);
                intent.putExtra("serial", serial);
                intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                intent.putExtra("orderEntrance", orderEntrance);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
