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
import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

/**
 * 一组二手车：标题行带“更多”，下面最多 MAX_ITEMS 辆（图、标题、价格、上牌年份和里程）。setData 后显示出来。
 */
public class SameSerialErshoucheView extends LinearLayout {

    public interface OnClickListener {
        void onItemClick(int index, ErshoucheEntity item);

        void onMoreClick();
    }

    static final int MAX_ITEMS = 3;

    private OnClickListener listener;
    private final TextView titleView;
    private final LinearLayout itemsLayout;

    public SameSerialErshoucheView(Context context) {
        this(context, null);
    }

    public SameSerialErshoucheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bitauto__view_ershouche, this, true);
        titleView = (TextView) findViewById(R.id.tvErshoucheTitle);
        itemsLayout = (LinearLayout) findViewById(R.id.llErshoucheItems);
        findViewById(R.id.tvErshoucheMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ErshoucheEntity> list) {
        itemsLayout.removeAllViews();
        int count = list == null ? 0 : Math.min(MAX_ITEMS, list.size());
        for (int i = 0; i < count; i++) {
            final int index = i;
            final ErshoucheEntity car = list.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__ershouche_item, itemsLayout, false);
            ((TextView) item.findViewById(R.id.tvName)).setText(car.getTitle());
            ((TextView) item.findViewById(R.id.tvPrice)).setText(Utils.formatPrice(car.getPrice()));
            ((TextView) item.findViewById(R.id.tvInfo)).setText(car.getLicenseYear() + "年上牌 " + car.getMileage());
            ImageUtils.getImageLoader().displayImage(car.getImageUrl(), (ImageView) item.findViewById(R.id.ivErshoucheImg),
                    BitautoInitializer.displayImageOptions);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index, car);
                    }
                }
            });
            itemsLayout.addView(item);
        }
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
