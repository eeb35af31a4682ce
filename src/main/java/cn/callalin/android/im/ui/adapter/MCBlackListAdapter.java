package cn.callalin.android.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.im.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 黑名单列表：每行一个用户 id 和“移除”按钮
 */
public class MCBlackListAdapter extends BaseAdapter {

    public interface OnRemoveClickListener {
        void onRemove(String id);
    }

    private final Context context;
    private final ListView listView;
    private final List<String> ids = new ArrayList<String>();
    private OnRemoveClickListener onRemoveClickListener;

    public MCBlackListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    public void addData(String[] data) {
        if (data != null) {
            ids.addAll(Arrays.asList(data));
            notifyDataSetChanged();
        }
    }

    public void removeItemById(String id) {
        if (ids.remove(id)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public String getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mcim__item_black_list, listView, false);
        }
        final String id = getItem(position);
        ((TextView) view.findViewById(R.id.mcim__black_name)).setText(id);
        view.findViewById(R.id.mcim__black_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRemoveClickListener != null) {
                    onRemoveClickListener.onRemove(id);
                }
            }
        });
        return view;
    }
}
