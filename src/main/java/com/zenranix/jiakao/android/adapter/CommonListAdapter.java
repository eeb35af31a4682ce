package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾考里通用的列表：每行左边是序号（indexLabel，没有时用 showBadge），中间标题，右边副标题（如 "12题"）。
 */
public class CommonListAdapter extends BaseAdapter {

    /**
     * 列表的一行。附加数据放在 extras 里；调用方也用 params、extraData、data、dataMap、attributes 这几个名字
     * 读写，它们一开始就是同一个 Map。
     */
    public static class ListItem {
        public String title;
        public String subTitle;
        /** 类型标记，如未做题卡片为 "1" */
        public String type;
        /** 左侧序号文字，如 "1"、"全" */
        public String indexLabel;
        /** 专项练习格子里的序号 */
        public String indexText;
        /** 没有 indexLabel 时显示的序号 */
        public String showBadge;
        /** 是否在右侧显示合格 / 不合格标记 */
        public boolean showTag;
        public boolean passed;

        public Map<String, Object> extras = new HashMap<String, Object>();
        public Map<String, Object> params = extras;
        public Map<String, Object> extraData = extras;
        public Map<String, Object> data = extras;
        public Map<String, Object> dataMap = extras;
        public Map<String, Object> attributes = extras;
    }

    /**
     * 专项练习的一个小类：tagId 是答题卡的 tag，count 是题数
     */
    public static class QiangHuaNodeData {
        public int tagId;
        public String title;
        public int count;

        public QiangHuaNodeData() {
        }

        public QiangHuaNodeData(int tagId, String title, int count) {
            this.tagId = tagId;
            this.title = title;
            this.count = count;
        }
    }

    private final Context context;
    private final List<ListItem> dataList;
    private boolean showDivider;

    public CommonListAdapter(Context context, List<ListItem> dataList) {
        this.context = context;
        this.dataList = dataList != null ? dataList : Collections.<ListItem>emptyList();
    }

    public Context getContext() {
        return context;
    }

    public List<ListItem> getDataList() {
        return dataList;
    }

    /**
     * 为 true 时每行底部显示分割线
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public ListItem getItemAt(int position) {
        return dataList.get(position);
    }

    public ListItem getListItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.common_list_item, null);
            holder = new ViewHolder();
            holder.indexView = (TextView) convertView.findViewById(R.id.item_index);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.item_sub_title);
            holder.tagView = (TextView) convertView.findViewById(R.id.item_tag);
            holder.divider = convertView.findViewById(R.id.item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListItem item = getItemAt(position);
        String index = MiscUtils.isNotEmpty(item.indexLabel) ? item.indexLabel : item.showBadge;
        holder.indexView.setVisibility(MiscUtils.isNotEmpty(index) ? View.VISIBLE : View.GONE);
        holder.indexView.setText(index);
        holder.titleView.setText(item.title);
        holder.subTitleView.setText(item.subTitle);
        if (item.showTag) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(item.passed ? "合格" : "不合格");
            holder.tagView.setSelected(item.passed);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        holder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView indexView;
        TextView titleView;
        TextView subTitleView;
        TextView tagView;
        View divider;
    }
}
