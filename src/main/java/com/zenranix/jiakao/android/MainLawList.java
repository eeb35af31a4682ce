package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.utils.ContentListUtils;

import java.util.List;

/**
 * 法律法规列表，点一项用文字页打开全文
 */
public class MainLawList extends BrightnessActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.practice_list_page;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        setTopTitle("法律法规");
        hideRightButton();
        List<CommonListAdapter.ListItem> dataList = ContentListUtils.getLawList();
        ListView listView = (ListView) findViewById(R.id.list_view);
        CommonListAdapter adapter = new CommonListAdapter(this, dataList);
        adapter.setShowDivider(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MainLawItemClickListener(this, dataList));
    }

    @Override
    public String getStatName() {
        return "法律法规";
    }
}
