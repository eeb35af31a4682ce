package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

/**
 * A car named in a reply: its image, name and price. The close button (for taking the car out of a
 * reply being written) can be hidden.
 */
public class CarInfoView extends LinearLayout {
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private ImageView closeView;

    public CarInfoView(Context context) {
        super(context);
        init();
    }

    public CarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.saturn__car_info_bg);
        int padding = MiscUtils.dipToPx(8);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(MiscUtils.dipToPx(60), MiscUtils.dipToPx(40)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(getResources().getColor(R.color.saturn__content_text));
        texts.addView(nameView);
        priceView = new TextView(getContext());
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        priceView.setTextColor(getResources().getColor(R.color.saturn__price_text));
        texts.addView(priceView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.saturn__car_info_close);
        addView(closeView);
    }

    public View getSelectCarViewClose() {
        return closeView;
    }

    public void update(CarForm carForm) {
        ImageLoaderHelper.displayImage(imageView, carForm.getImageUrl());
        nameView.setText(MiscUtils.isNotEmpty(carForm.getCarName()) ? carForm.getCarName() : carForm.getSerialName());
        priceView.setText(carForm.getPrice());
    }
}
