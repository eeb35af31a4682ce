package com.zenranix.jiakao.android.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.zenranix.jiakao.android.core.R;
import com.zenranix.jiakao.android.core.data.SelectItem;

import java.util.List;

/**
 * 选择驾校的列表：字母行（TYPE_TEXT，不可点，滚动时钉在列表顶部）和驾校行（TYPE_SCHOOL）。
 * 行的 position 是所在字母分组的序号。选中的驾校行打勾，-1 表示没有选中。
 * 行号即 item id，点击时用 id 取行。
 */
public class SchoolListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    private List<SelectItem> items;
    private int checkedPosition = -1;

    public SchoolListAdapter(List<SelectItem> items) {
        this.items = items;
    }

    public void setItems(List<SelectItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 与 setCheckedPosition 相同：选中一行驾校
     */
    public void setSelectedPosition(int position) {
        setCheckedPosition(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == SelectItem.TYPE_TEXT ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).getType() != SelectItem.TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectItem item = items.get(position);
        if (item.getType() == SelectItem.TYPE_TEXT) {
            return bindLetter(item.getText().getText(), convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiakao__school_list_item, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.school_name_text);
        nameText.setText(item.getSchool().schoolName);
        // 最后一行是“添加驾校”
        nameText.setTextColor(position == getCount() - 1 ? 0xFF18B4ED : 0xFF373737);
        boolean checked = position == checkedPosition;
        convertView.setSelected(checked);
        convertView.findViewById(R.id.school_checked_icon).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private View bindLetter(String letter, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiakao__school_list_letter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.school_letter_text)).setText(letter);
        return convertView;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return items.get(position).getType() == SelectItem.TYPE_TEXT;
    }

    @Override
    public int getSectionForPosition(int position) {
        return items.get(position).getPosition();
    }

    /**
     * 没有驾校时只剩“添加驾校”一行，它不属于任何分组（-1），这时钉住的是一个空视图
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (section < 0) {
            return convertView != null ? convertView : new View(parent.getContext());
        }
        String letter = "";
        for (SelectItem item : items) {
            if (item.getType() == SelectItem.TYPE_TEXT && item.getPosition() == section) {
                letter = item.getText().getText();
                break;
            }
        }
        return bindLetter(letter, convertView, parent);
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return section < 0 ? 1 : 0;
    }
}
