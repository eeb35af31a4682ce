package cn.callalin.bitauto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选城市：选中的城市成为车价的当前城市，并以 "cityEntity" 返回给调用方（RESULT_OK）
 */
public class ChangeCityActivity extends BaseCustomActionBarFragmentActivity {

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    ListView lvCities;
    final List<CityEntity> cities = new ArrayList<CityEntity>();

    @Override
    public String getStatName() {
        return "选择城市";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_change_city);
        initActionBar();
        setTitle("选择城市");
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        lvCities = (ListView) findViewById(R.id.lvCities);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityEntity city = cities.get(position);
                BitAutoAreaManager.getInstance().setCurrentCity(city);
                Intent data = new Intent();
                data.putExtra("cityEntity", city);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        loadCities();
    }

    void loadCities() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<ChangeCityActivity, List<CityEntity>>(this) {
            @Override
            public List<CityEntity> request() throws Exception {
                return BitAutoAreaManager.getInstance().loadCities();
            }

            @Override
            public void onApiSuccess(List<CityEntity> list) {
                if (list.isEmpty()) {
                    Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                    return;
                }
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                cities.clear();
                cities.addAll(list);
                String currentId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
                List<String> names = new ArrayList<String>();
                for (CityEntity city : cities) {
                    names.add(city.getId().equals(currentId) ? city.getName() + "（当前）" : city.getName());
                }
                lvCities.setAdapter(new ArrayAdapter<String>(ChangeCityActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new Utils.NetErrorRefresh() {
                    @Override
                    public void onRefresh() {
                        loadCities();
                    }
                });
            }
        });
    }
}
