package cn.callalin.android.wuhan.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T; subclasses write getView. setData replaces the rows and
 * appendData adds to them, each followed by notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> data = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The list is kept (not copied); null counts as no rows.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void appendData(List<T> more) {
        if (more != null && !more.isEmpty()) {
            data.addAll(more);
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
