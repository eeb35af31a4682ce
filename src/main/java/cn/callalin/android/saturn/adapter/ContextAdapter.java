package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a data list: a row view is made once (createView) and filled for each item
 * shown in it (fillView).
 */
public abstract class ContextAdapter<T> extends BaseAdapter {
    protected Context context;
    private final List<T> dataList = new ArrayList<T>();

    public ContextAdapter(Context context) {
        this.context = context;
    }

    /**
     * The live list; callers that change it call notifyDataSetChanged.
     */
    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? createView(position, parent) : convertView;
        fillView(position, getItem(position), view);
        return view;
    }

    protected abstract View createView(int position, ViewGroup parent);

    protected abstract void fillView(int position, T data, View view);
}
