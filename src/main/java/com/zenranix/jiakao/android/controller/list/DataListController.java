/*
 * Base for list pages whose rows are CommonListAdapter.ListItem objects held in dataList. onCreate
 * runs the base hook and then the subclass's loadData, which either appends to dataList or
 * replaces it. createAdapter wraps whatever list dataList refers to at that moment, so if loadData
 * replaces the list after createAdapter has run, the adapter keeps the old one. buildEventName
 * builds the strings that subclasses pass to AppHelper.onEvent.
 */
package com.zenranix.jiakao.android.controller.list;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.LinkedList;
import java.util.List;

public abstract class DataListController extends ListController {
    public List<CommonListAdapter.ListItem> dataList;
    public CommonListAdapter adapter;

    public DataListController(CommonList commonList, Intent intent) {
        super(commonList, intent);
        // Starts empty so that subclasses which append in loadData have a list to add to.
        dataList = new LinkedList<CommonListAdapter.ListItem>();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        loadData();
    }

    public BaseAdapter createAdapter() {
        adapter = new CommonListAdapter(commonList, dataList);
        adapter.setShowDivider(showDivider);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract void loadData();

    public String getHomeTitle() {
        return "驾考首页-" + AppHelper.currentKemuStyle().getKemuName();
    }

    /**
     * For example, with kemu name X, page 我的收藏 and widget 清空, the result is 驾考首页-X-我的收藏-清空.
     */
    public String buildEventName(String widgetName) {
        return this.getHomeTitle() + "-" + this.getPageName() + "-" + widgetName;
    }

    /**
     * The value is passed to the adapter only inside createAdapter, so changing it afterwards does
     * not reach an adapter that already exists.
     */
    protected boolean showDivider;
}
