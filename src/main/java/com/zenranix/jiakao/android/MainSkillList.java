package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.utils.ContentListUtils;

import java.util.List;

/**
 * 答题技巧（必过秘籍）列表，点一项打开对应的网页
 */
public class MainSkillList extends BrightnessActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.practice_list_page;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        setTopTitle("答题技巧");
        hideRightButton();
        List<CommonListAdapter.ListItem> dataList = ContentListUtils.getKeyPointList();
        ListView listView = (ListView) findViewById(R.id.list_view);
        CommonListAdapter adapter = new CommonListAdapter(this, dataList);
        adapter.setShowDivider(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SkillListItemClickListener(this, dataList));
    }

    @Override
    public String getStatName() {
        return "答题技巧列表";
    }
}
