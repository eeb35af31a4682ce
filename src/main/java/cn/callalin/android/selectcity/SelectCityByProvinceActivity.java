package cn.callalin.android.selectcity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.selectcity.data.CityDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of one province ("EXTRA_PROVINCE"), with the whole province ("全省") first unless
 * EXTRA_SHOW_WHOLE_PROVINCE is false. A tap ends with RESULT_OK and the chosen Area as
 * "RESULT_CITY" (the province itself for the whole province).
 */
public class SelectCityByProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<Area> areas = new ArrayList<Area>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city__by_province_activity);
        Area province = getIntent().getParcelableExtra("EXTRA_PROVINCE");
        boolean showWholeProvince = getIntent().getBooleanExtra(SelectCityStartupActivity.EXTRA_SHOW_WHOLE_PROVINCE, true);

        ((TextView) findViewById(R.id.select_city__province_title)).setText(province.getAreaName());
        findViewById(R.id.select_city__province_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> names = new ArrayList<String>();
        if (showWholeProvince) {
            areas.add(province);
            names.add("全省");
        }
        for (Area city : CityDataSource.getCitiesOfProvince(province)) {
            areas.add(city);
            names.add(city.getAreaName());
        }
        ListView listView = (ListView) findViewById(R.id.select_city__cities);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.select_city__simple_item, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("RESULT_CITY", areas.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public String getStatName() {
        return "按省选择城市";
    }
}
