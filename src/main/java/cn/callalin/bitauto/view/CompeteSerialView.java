package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

/**
 * 竞争车型：标题行带“更多”，下面一行最多 MAX_ITEMS 个车系（图、名称、价格）。setData 后显示出来。
 */
public class CompeteSerialView extends LinearLayout {

    public interface OnClickListener {
        void onMoreClick();

        void onItemClick(int index, SerialEntity entity);
    }

    static final int MAX_ITEMS = 3;

    private OnClickListener listener;
    private LinearLayout itemsLayout;

    public CompeteSerialView(Context context) {
        this(context, null);
    }

    public CompeteSerialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bitauto__view_compete_serial, this, true);
        itemsLayout = (LinearLayout) findViewById(R.id.llCompeteItems);
        findViewById(R.id.tvCompeteMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SerialEntity> list) {
        itemsLayout.removeAllViews();
        int count = list == null ? 0 : Math.min(MAX_ITEMS, list.size());
        for (int i = 0; i < count; i++) {
            final int index = i;
            final SerialEntity serial = list.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__compete_serial_item, itemsLayout, false);
            ((TextView) item.findViewById(R.id.tvSerialName)).setText(serial.getCsShowName());
            ((TextView) item.findViewById(R.id.tvPrice)).setText(Utils.formatPrice(serial.getMinPrice(), serial.getMaxPrice()));
            ImageUtils.getImageLoader().displayImage(serial.getCsPic(), (ImageView) item.findViewById(R.id.ivSerialImg),
                    BitautoInitializer.displayImageOptions);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index, serial);
                    }
                }
            });
            itemsLayout.addView(item);
        }
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
