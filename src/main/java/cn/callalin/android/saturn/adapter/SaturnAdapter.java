/*
 * Base list adapter that lays out rows as headers, then data items with interval views slotted
 * before chosen data indexes, then footers. Every lookup goes through resolveViewInfo, which turns
 * a list position into a ViewInfo naming the row kind and, for data rows, the data index.
 * Subclasses build and fill data rows only; header, footer and interval rows always show their
 * stored view. No method here notifies observers, so callers must call notifyDataSetChanged after
 * changing the lists.
 */
package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SaturnAdapter<DataType, ViewType extends View> extends BaseAdapter {

    /**
     * Each constant's ordinal is the view type reported to the list, so these four constants are
     * the four view types.
     */
    private enum ItemType {
        TYPE_HEADER,
        TYPE_FOOTER,
        TYPE_INTERVAL,
        TYPE_DATA_LIST,
    }

    private class ViewInfo {
        public View view;
        /**
         * -1 means no data index; data rows store their index, and interval views store the data
         * index they precede, where the data count places one after the last item.
         */
        public int position = -1;
        public ItemType itemType;

    }

    // 头部的View列表。
    protected List<SaturnAdapter<DataType, ViewType>.ViewInfo> headerViewInfoList;
    // 尾部的View列表。
    protected List<SaturnAdapter<DataType, ViewType>.ViewInfo> footerViewInfoList;
    // 内部View列表。相对于数据列表的某个位置，插入到那个位置。
    protected List<SaturnAdapter<DataType, ViewType>.ViewInfo> internalViewInfoList;
    // 数据列表。
    protected List<DataType> dataList;

    public Context context;

    public SaturnAdapter(Context context) {
        this.headerViewInfoList = new ArrayList<SaturnAdapter<DataType, ViewType>.ViewInfo>();
        this.footerViewInfoList = new ArrayList<SaturnAdapter<DataType, ViewType>.ViewInfo>();
        this.internalViewInfoList = new ArrayList<SaturnAdapter<DataType, ViewType>.ViewInfo>();
        this.dataList = new ArrayList<DataType>();
        this.context = context;
    }

    /**
     * 对应ListView的addHeaderView函数。添加Header。
     */
    public void addHeaderView(View view) {
        ViewInfo info = new ViewInfo();
        info.view = view;
        info.itemType = ItemType.TYPE_HEADER;

        // Duplicates are checked by identity: adding the same view twice throws, and the entry is
        // added only after the check passes.
        for (ViewInfo viewInfo : headerViewInfoList) {
            if (viewInfo.view == view) {
                throw new IllegalArgumentException("不能多次添加同一个View");
            }
        }

        headerViewInfoList.add(info);
    }

    /**
     * 对应ListView的addFooterView函数。添加Footer。
     */
    public void addFooterView(View view) {
        ViewInfo info = new ViewInfo();
        info.view = view;
        info.itemType = ItemType.TYPE_FOOTER;

        for (ViewInfo viewInfo : footerViewInfoList) {
            if (viewInfo.view == view) {
                throw new IllegalArgumentException("不能多次添加同一个View");
            }
        }

        footerViewInfoList.add(info);
    }

    /**
     * 对应ListView的removeHeaderView函数。删除HeaderView。
     */
    public boolean removeHeaderView(View view) {
        boolean result = false;
        // Removes only the first entry holding this exact view and reports whether one was found.
        for (int i = 0; i < headerViewInfoList.size(); ++i) {
            ViewInfo info = headerViewInfoList.get(i);
            if (info.view == view) {
                headerViewInfoList.remove(i);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 对应ListView的removeFooterView函数。删除FooterView。
     */
    public boolean removeFooterView(View view) {
        boolean result = false;
        for (int i = 0; i < footerViewInfoList.size(); ++i) {
            ViewInfo info = footerViewInfoList.get(i);
            if (info.view == view) {
                footerViewInfoList.remove(i);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 返回头部View的数量。
     */
    public int getHeadersCount() {
        return headerViewInfoList.size();
    }

    /**
     * 返回尾部View的数量。
     */
    public int getFootersCount() {
        return footerViewInfoList.size();
    }

    @Override
    public int getCount() {
        // Interval views count only when their index is at most the data count; for example 1
        // header, 3 items and one interval view at 1 give 5 rows.
        return dataList.size() + headerViewInfoList.size() + footerViewInfoList.size() +
                getCurrentIntervalValidSize();
    }

    private int getCurrentIntervalValidSize() {
        int size = dataList.size();
        int currentIntervalValidSize = 0;
        for (ViewInfo viewInfo : internalViewInfoList) {
            if (viewInfo.position <= size) {
                ++currentIntervalValidSize;
            }
        }
        return currentIntervalValidSize;
    }

    @Override
    public Object getItem(int position) {
        // Data rows return the data item; header, footer and interval rows return their view.
        final ViewInfo viewInfo = resolveViewInfo(position, null, false);
        if (viewInfo.itemType == ItemType.TYPE_DATA_LIST) {
            return dataList.get(viewInfo.position);
        }
        return viewInfo.view;
    }

    /**
     * With 1 header, 3 items and an interval view at 1: position 0 is the header; position 2
     * becomes 1 after the header, matches the interval and returns it; position 3 becomes 2, the
     * interval at 1 lies before it so one slot is skipped and data item 1 is returned. The walk
     * gives these results only when the interval list is sorted by ascending index.
     */
    private ViewInfo resolveViewInfo(int position, View convertView, boolean createViewIfNeed) {
        int headersCount = getHeadersCount();
        if (position >= headersCount) {
            position -= headersCount;

            int invalidIntervalViewCount = 0;
            for (Iterator<ViewInfo> iterator = internalViewInfoList.iterator(); iterator.hasNext(); ) {
                ViewInfo viewInfo = iterator.next();

                // 检查当前间隔View是否需要显示。
                if (viewInfo.position < position - invalidIntervalViewCount) { // 如果小于，说明不在区间内，还需累加。
                    ++invalidIntervalViewCount;
                } else if (viewInfo.position == position - invalidIntervalViewCount
                        && viewInfo.position <= dataList.size()) { // 如果等于，说明在区间内，直接直接返回。
                    return viewInfo;
                }
            }

            final int actualDataPosition = position - invalidIntervalViewCount;
            // 判断是否在数据列表范围内。
            if (actualDataPosition < dataList.size()) {
                // Only getView asks for a view: a reused convertView is refilled, otherwise
                // createView makes one. The cast holds because data rows have their own view type,
                // so the list only passes back data views here.
                if (createViewIfNeed) {
                    if (convertView == null) {
                        convertView = createView(actualDataPosition);
                    }
                    fillView(actualDataPosition, dataList.get(actualDataPosition), (ViewType) convertView);
                }

                ViewInfo viewInfo = new ViewInfo();
                viewInfo.itemType = ItemType.TYPE_DATA_LIST;
                viewInfo.position = actualDataPosition;
                viewInfo.view = convertView;
                return viewInfo;
            }

            // Past the data rows, the index left after removing data items and shown interval
            // views picks the footer; in the example above with one footer, position 5 leaves 4
            // after the header, giving 4 - 3 - 1 = 0.
            return footerViewInfoList.get(position - dataList.size() - getCurrentIntervalValidSize());
        }
        return headerViewInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        final ViewInfo viewInfo = resolveViewInfo(position, null, false);
        return viewInfo.itemType.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return resolveViewInfo(position, convertView, true).view;
    }

    /**
     * Clears only data items; headers, footers and interval views stay.
     */
    public void removeAllData() {
        dataList.clear();
    }

    /**
     * 建立View。
     */
    abstract protected ViewType createView(int position);

    /**
     * 填充View。
     */
    abstract protected void fillView(int position, DataType data, ViewType view);

    /**
     * Returns the live backing list, so edits made through it change the adapter's rows directly.
     */
    public List<DataType> getDataList() {
        return dataList;
    }
}
