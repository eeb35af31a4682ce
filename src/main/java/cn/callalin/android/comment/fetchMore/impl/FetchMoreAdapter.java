package cn.callalin.android.comment.fetchMore.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * List adapter of a FetchMoreListView. It holds, in this order, header views, the data rows (with
 * interval views placed between them) and footer views; every change redraws the list. Header, interval and footer views are shown
 * as they are and never recycled; each data row is a V made by createItemView and bound by fillView.
 */
public abstract class FetchMoreAdapter<T, V extends View> extends BaseAdapter
        implements cn.callalin.android.comment.fetchMore.FetchMoreAdapter<T> {

    private final Context context;
    private final List<T> dataList = new ArrayList<T>();
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();
    /**
     * Interval views by their position among the data rows: a view at 2 shows after the second
     * row, once the list has that many rows.
     */
    private final TreeMap<Integer, View> intervalViews = new TreeMap<Integer, View>();

    public FetchMoreAdapter(Context context) {
        this.context = context;
    }

    protected abstract V createItemView(Context context);

    protected abstract void fillView(int position, T data, V view);

    /**
     * The rows themselves, not a copy: callers that change it call notifyDataSetChanged.
     */
    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    @Override
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view != null && !headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void clearHeader() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        if (view != null && !footerViews.contains(view)) {
            footerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Puts view between the data rows at position (0 is before the first row); a view already at
     * that position is replaced.
     */
    public void addIntervalView(View view, int position) {
        if (view != null && position >= 0) {
            intervalViews.values().remove(view);
            intervalViews.put(position, view);
            notifyDataSetChanged();
        }
    }

    public void clearIntervalView() {
        intervalViews.clear();
        notifyDataSetChanged();
    }

    /**
     * The data rows and the interval views that fall among them, in list order.
     */
    private List<Object> bodyRows() {
        List<Object> rows = new ArrayList<Object>(dataList.size() + intervalViews.size());
        for (int i = 0; i <= dataList.size(); i++) {
            View interval = intervalViews.get(i);
            if (interval != null) {
                rows.add(interval);
            }
            if (i < dataList.size()) {
                rows.add(new DataRow(i));
            }
        }
        return rows;
    }

    private int bodyCount() {
        int count = dataList.size();
        for (Map.Entry<Integer, View> entry : intervalViews.entrySet()) {
            if (entry.getKey() <= dataList.size()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return headerViews.size() + bodyCount() + footerViews.size();
    }

    /**
     * The header, interval or footer View at position, or the data row's index as a DataRow.
     */
    private Object rowAt(int position) {
        if (position < headerViews.size()) {
            return headerViews.get(position);
        }
        position -= headerViews.size();
        int bodyCount = bodyCount();
        if (position < bodyCount) {
            return bodyRows().get(position);
        }
        return footerViews.get(position - bodyCount);
    }

    @Override
    public Object getItem(int position) {
        Object row = rowAt(position);
        return row instanceof DataRow ? dataList.get(((DataRow) row).index) : row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return rowAt(position) instanceof DataRow ? 0 : AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rowAt(position);
        if (!(row instanceof DataRow)) {
            return (View) row;
        }
        V itemView = convertView == null ? createItemView(context) : (V) convertView;
        int index = ((DataRow) row).index;
        fillView(index, dataList.get(index), itemView);
        return itemView;
    }

    private static final class DataRow {
        final int index;

        DataRow(int index) {
            this.index = index;
        }
    }
}
