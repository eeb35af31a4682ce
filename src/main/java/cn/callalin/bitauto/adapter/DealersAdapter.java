package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.bitauto.GetRealPriceActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型的经销商：名称、地址、报价（优惠价，没有时为厂商价），“询底价”和“打电话”。
 * address 为 "llNoDealerHeader"（本城无经销商）或 "vTopSurround"（以下为周边城市）的条目是分隔行。
 */
public class DealersAdapter extends BaseAdapter {
    static final String NO_DEALER_HEADER = "llNoDealerHeader";
    static final String TOP_SURROUND = "vTopSurround";

    private final Context context;
    private List<DealerEntity> data = new ArrayList<DealerEntity>();
    private SerialEntity serialEntity;
    private CarEntity carEntity;

    public DealersAdapter(Context context) {
        this.context = context;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public void setData(List<DealerEntity> data) {
        this.data = data == null ? new ArrayList<DealerEntity>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DealerEntity getItem(int position) {
        return data.get(position);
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
        return isMarker(getItem(position)) ? 1 : 0;
    }

    private static boolean isMarker(DealerEntity dealer) {
        return NO_DEALER_HEADER.equals(dealer.getAddress()) || TOP_SURROUND.equals(dealer.getAddress());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DealerEntity dealer = getItem(position);
        if (isMarker(dealer)) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__section_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tvSectionName)).setText(NO_DEALER_HEADER.equals(dealer.getAddress())
                    ? R.string.bitauto__no_local_dealer : R.string.bitauto__surrounding_dealers);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__dealer_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(dealer.getDealerName());
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(dealer.getAddress());
        String price = TextUtils.isEmpty(dealer.getPromotePrice()) ? dealer.getVendorPrice() : dealer.getPromotePrice();
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(
                TextUtils.isEmpty(price) ? "" : Utils.formatPrice(Float.parseFloat(price)));
        convertView.findViewById(R.id.vBlank).setVisibility(dealer.isHideBlankView() ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.btnAskPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(context, Utils.buildEventName("车型-经销商-询底价"));
                Intent intent = new Intent(context, GetRealPriceActivity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("car", carEntity);
                intent.putExtra("dealerId", dealer.getDealerID());
                intent.putExtra("orderType", OrderType.GET_PRICE.getId());
                intent.putExtra("orderEntrance", OrderEntrance.CarType_Bottom);
                context.startActivity(intent);
            }
        });
        View call = convertView.findViewById(R.id.btnCall);
        call.setVisibility(TextUtils.isEmpty(dealer.getTel()) ? View.GONE : View.VISIBLE);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(context, Utils.buildEventName("车型-经销商-打电话"));
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dealer.getTel())));
            }
        });
        return convertView;
    }
}
