package com.zenranix.jiakao.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 一种布局、由 ItemBinder 把数据填进行视图的列表适配器
 */
public class BindingAdapter<T> extends BaseAdapter {

    public interface ItemBinder<T> {
        void bindView(View view, T item, int position);
    }

    private final List<T> items;
    private final ItemBinder<T> binder;
    private final int layoutId;

    public BindingAdapter(List<T> items, ItemBinder<T> binder, int layoutId) {
        this.items = items != null ? items : Collections.<T>emptyList();
        this.binder = binder;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        binder.bindView(convertView, items.get(position), position);
        return convertView;
    }
}
