/*
 * Supplies a fetch-more list controller whose adapter is passed in at construction, and whose
 * pull-to-refresh gesture reloads the data through a PullRefreshListener bound to this controller.
 */
package cn.callalin.android.saturn.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.saturn.adapter.SaturnAdapter;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

/**
 * 需要使用Adapter进行展示的列表controller
 */
public abstract class AdapterListController<T, V extends View> extends FetchMoreListController<T, V> {

    private final SaturnAdapter<T, V> adapter2;

    public AdapterListController(SaturnAdapter<T, V> adapter) {
        adapter2 = adapter;
    }

    @Override
    protected Bundle toBundle() {
        // Contributes no bundle of saved state.
        return null;
    }

    @Override
    public SaturnAdapter<T, V> getAdapter() {
        return adapter2;
    }

    @Override
    protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
        return new PullRefreshListener(this);
    }
}
