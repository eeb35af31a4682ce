package cn.callalin.android.selectcity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.selectcity.Area;
import cn.callalin.android.selectcity.R;
import cn.callalin.android.selectcity.data.CityDataSource;

import java.util.List;

/**
 * The hot cities as buttons, three to a row; a tap tells the listener the city.
 */
public class HotCityHeader extends LinearLayout {
    private static final int COLUMNS = 3;

    /** Told the hot city that was tapped. */
    public interface HotCityListenerApi {
        void onCitySelected(Area city);
    }

    private HotCityListenerApi listener;

    public HotCityHeader(Context context) {
        super(context);
        init();
    }

    public HotCityHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        List<Area> cities = CityDataSource.getHotCities();
        LinearLayout row = null;
        for (int i = 0; i < cities.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final Area city = cities.get(i);
            TextView button = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.select_city__hot_city_item, row, false);
            button.setText(city.getAreaName());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCitySelected(city);
                    }
                }
            });
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The last row keeps its buttons the width of the others.
        while (row != null && row.getChildCount() < COLUMNS) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    public void setListener(HotCityListenerApi listener) {
        this.listener = listener;
    }
}
