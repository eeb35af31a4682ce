package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenranix.jiakao.android.R;

import java.util.List;

/**
 * 驾车技巧列表：通用列表的行，showNumber 为 false 时不显示左侧序号
 */
public class TipsListAdapter extends CommonListAdapter {

    private boolean showNumber;

    public TipsListAdapter(Context context, List<ListItem> dataList) {
        super(context, dataList);
        setShowDivider(true);
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (!showNumber) {
            view.findViewById(R.id.item_index).setVisibility(View.GONE);
        }
        return view;
    }
}
