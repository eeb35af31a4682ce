/*
 * Page that lists knowledge items grouped by category for the current Kemu style. initData groups
 * the application's knowledge items by group id into a SparseArray. initUI, which must run after
 * it, attaches an adapter that reads that array for every row. Each row shows a numbered group
 * title and a flow layout of the group's items, and the bottom image depends on whether the style
 * is KEMU_1.
 */
package com.zenranix.jiakao.android.vip;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.SubjectPageActivity;
import com.zenranix.jiakao.android.data.KnowledgeGroup;
import com.zenranix.jiakao.android.data.KnowledgeItem;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.ui.KnowledgeFlowLayout;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class VIPKnowledgeList extends SubjectPageActivity {
    /**
     * Keyed by group id; SparseArray keeps its keys in ascending order, so list positions follow
     * ascending group id.
     */
    private SparseArray<KnowledgeGroup> knowledgeGroups;

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View rootView) {
        super.onViewLoad(savedInstanceState, rootView);
        initData();
        initUI();
    }

    private void initData() {
        knowledgeGroups = new SparseArray<KnowledgeGroup>();
        SparseArray<KnowledgeItem> knowledgeItems = MyApplication.getInstance().getKnowledgeItems(AppHelper.currentKemuStyle());
        for (int i = 0; i < knowledgeItems.size(); i++) {
            // Items are visited in ascending key order, which is also the order they take within
            // each group's list.
            KnowledgeItem item = knowledgeItems.get(knowledgeItems.keyAt(i));
            if (item != null) {
                int groupId = item.getGroupId();
                KnowledgeGroup group = knowledgeGroups.get(groupId);
                // The first item seen for a group creates the group, supplying its name and using
                // the group id as its rank; later items only append to it.
                if (group == null) {
                    group = new KnowledgeGroup();
                    group.setRank(groupId);
                    group.setGroupName(item.getGroupName());
                    List<KnowledgeItem> items = new ArrayList<KnowledgeItem>();
                    items.add(item);
                    group.setKnowledgeList(items);
                    knowledgeGroups.put(groupId, group);
                } else {
                    group.getKnowledgeList().add(item);
                }
            }
        }
    }

    private void initUI() {
        setTopTitle("知识点分类练习");
        ListView listView = (ListView) findViewById(R.id.knowledge_list);
        listView.setAdapter(new KnowledgeGroupAdapter());
        ImageView img_bottom = (ImageView) findViewById(R.id.bottom_image);
        // Any style other than KEMU_1 gets the second image.
        if (AppHelper.currentKemuStyle() == KemuStyle.KEMU_1) {
            img_bottom.setImageResource(R.drawable.jiakao_vip_down_kemuyi);
        } else {
            img_bottom.setImageResource(R.drawable.jiakao_vip_down_kemusi);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.knowledge_list;
    }

    @Override
    protected String getPageName() {
        return "知识点分类";
    }

    private class KnowledgeGroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return knowledgeGroups.size();
        }

        @Override
        public Object getItem(int position) {
            // A position maps to the group with the position-th smallest id, matching the lookup
            // in getView.
            return knowledgeGroups.get(knowledgeGroups.keyAt(position));
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, not group ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView knowledgeTitle = null;
            KnowledgeFlowLayout flowLayout = null;
            ViewHolder viewHolder = null;
            // A freshly inflated row is configured once: VIP mode, the item background, 12 dp line
            // and column spacing converted to pixels, and 14 dp text. Recycled rows keep these
            // settings.
            if (convertView == null) {
                convertView = View.inflate(VIPKnowledgeList.this, R.layout.knowledge_list_item, null);
                knowledgeTitle = (TextView) convertView.findViewById(R.id.knowledge_title);
                flowLayout = (KnowledgeFlowLayout) convertView.findViewById(R.id.knowledge_flowlayout);
                flowLayout.setVipList(true);
                flowLayout.setSingleChildBackgroundId(R.drawable.knowledge_list_item_bg);
                flowLayout.setLineSpacing(MiscUtils.dipToPx(12));
                flowLayout.setColumnSpacing(MiscUtils.dipToPx(12));
                flowLayout.setTextViewDipSize(14);
                viewHolder = new ViewHolder();
                viewHolder.titleView = knowledgeTitle;
                viewHolder.flowLayout = flowLayout;
                convertView.setTag(viewHolder);
            }
            // viewHolder is still null only for a recycled row, whose views come from its tag.
            if (viewHolder == null) {
                viewHolder = (ViewHolder) convertView.getTag();
                knowledgeTitle = viewHolder.titleView;
                flowLayout = viewHolder.flowLayout;
            }
            KnowledgeGroup knowledgeGroup = knowledgeGroups.get(knowledgeGroups.keyAt(position));
            // Numbering follows the row, not the group id: position 0 becomes 01. and position 9
            // becomes 10.
            knowledgeTitle.setText(MiscUtils.formatNumber(position + 1, "00") + "." + knowledgeGroup.getGroupName());
            flowLayout.setData(knowledgeGroup.getKnowledgeList(), false);
            return convertView;
        }

        private class ViewHolder {
            TextView titleView;
            KnowledgeFlowLayout flowLayout;
        }
    }
}
