package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;

/**
 * 全部竞争车系（"compete_serial"），点一个打开它的车系页（从竞争车入口进入）
 */
public class CompeteSerialListActivity extends BaseCustomActionBarFragmentActivity {

    @Override
    public String getStatName() {
        return "竞争车型";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_list);
        initActionBar();
        setTitle("竞争车型");
        CompeteSerialEntityList list = (CompeteSerialEntityList) getIntent().getSerializableExtra("compete_serial");
        final SearchDataResultAdapter adapter = new SearchDataResultAdapter(this, true, OrderEntrance.CarSerial_Bottom);
        if (list != null) {
            adapter.setData(list.getData());
        }
        ListView listView = (ListView) findViewById(R.id.lvList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialEntity serial = adapter.getItem(position);
                Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
                Constant.instance().SECOND_ENTRANCE_TIMES++;
                Intent intent = new Intent(CompeteSerialListActivity.this, CarSerialActivity.class);
                intent.putExtra("CsID", serial.getCsID());
                intent.putExtra("CsName", serial.getCsShowName());
                startActivity(intent);
            }
        });
    }
}
