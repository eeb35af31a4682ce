package com.zenranix.jiakao.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.R;

import java.util.Collections;
import java.util.List;

/**
 * 科目二、科目三的内容目录：序号和标题
 */
public class SubjectListAdapter extends BaseAdapter {

    private final List<CommonListAdapter.ListItem> items;

    public SubjectListAdapter(List<CommonListAdapter.ListItem> items) {
        this.items = items != null ? items : Collections.<CommonListAdapter.ListItem>emptyList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CommonListAdapter.ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // the subject pages tell their lists apart by this id
        return R.id.gv_subject;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ActivityTracker.getContext(), R.layout.common_list_item, null);
        }
        CommonListAdapter.ListItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.item_index)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.item_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.item_sub_title)).setText(item.subTitle);
        convertView.findViewById(R.id.item_tag).setVisibility(View.GONE);
        return convertView;
    }
}
