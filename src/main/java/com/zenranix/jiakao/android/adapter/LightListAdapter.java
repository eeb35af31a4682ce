package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.LightLevel;

/**
 * 灯光操作的各级：status 为 1 的是正在播放的一级
 */
public class LightListAdapter extends BaseListAdapter<LightLevel> {

    public LightListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.light_grid_item, null);
        }
        LightLevel level = getItem(position);
        TextView textView = (TextView) convertView.findViewById(R.id.light_level_text);
        textView.setText(level.getText());
        textView.setSelected(level.status == 1);
        return convertView;
    }
}
