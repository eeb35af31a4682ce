/*
 * Builds a fixed list of driving-tip rows from two parallel arrays and shows them through a
 * numbered TipsListAdapter; the adapter is kept in a field so TipItemClickListener can look rows
 * up by position.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.adapter.TipsListAdapter;
import com.zenranix.jiakao.android.controller.list.ListController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipsPageController extends ListController {

    /**
     * titles and tipIds are parallel: index i of one belongs with index i of the other, so both
     * must keep the same length and order.
     */
    private static String[] titles = {
            "新手上路最容易犯的错", "行车出行故障如何处理", "完美刹车的八个技巧",
            "特殊路况行车要领", "如何正确停车", "开车十大注意事项", "发生事故如何处理", "车辆基本操作"};

    private static long[] tipIds = {
            1025190L, 1025191L, 1025192L, 1025193L, 1025194L, 1025195L, 1025196L, 1025197L};


    TipsListAdapter adapter;

    @Override
    public String getPageName() {
        return "实用驾车技巧列表";
    }

    public TipsPageController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new TipItemClickListener(this);
    }

    private List<CommonListAdapter.ListItem> buildTips() {
        List<CommonListAdapter.ListItem> tips = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            CommonListAdapter.ListItem de = new CommonListAdapter.ListItem();
            de.title = titles[i];
            de.subTitle = "";
            // Badges start at one, so the first tip shows 1 and the eighth shows 8.
            de.showBadge = String.valueOf(i + 1);

            // The tip id is stored under the item's title
            Map<String, Object> extras = new HashMap<>();
            // The long id is autoboxed to Long here, which matches the cast in
            // TipItemClickListener.
            extras.put(de.title, tipIds[i]);
            de.extras = extras;
            tips.add(de);
        }

        return tips;
    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new TipsListAdapter(commonList, buildTips());
        adapter.setShowNumber(true);
        return adapter;
    }

}
