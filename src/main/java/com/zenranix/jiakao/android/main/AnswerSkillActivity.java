/*
 * Shows the answer-skill screen as a list with pinned section headers. onCreate reads the subject
 * from the intent and fills the sections list with a skills section and a latest-laws section. It
 * then hands that same list to SkillAdapter and attaches the click listener. Each section carries
 * a type: type 0 rows are numbered text items from items, and type 1 rows are traffic-mark cards
 * from trafficItems. The adapter picks layout, row count and data by that type, and both sections
 * built here are type 0.
 */
package com.zenranix.jiakao.android.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import com.zenranix.jiakao.android.BrightnessActivity;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.practice.TrafficMarkController;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.ui.ColorfulTextView;
import com.zenranix.jiakao.android.utils.ContentListUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerSkillActivity extends BrightnessActivity {

    private PinnedHeaderListView listView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopTitle("答题技巧");

        // Falls back to the field's initial value when the intent has no "subject" extra.
        this.subject = getIntent().getIntExtra("subject", this.subject);
        listView = (PinnedHeaderListView) findViewById(R.id.list_view);

        // Sections appear in the order they are added, so skills come first and laws second.
        addSkillSection();
        addLawSection();

        // The adapter keeps this same list, not a copy of it.
        adapter = new SkillAdapter(this, sections);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private void addSkillSection() {
        SkillSection section = new SkillSection();
        section.type = 0;
        section.title = "答题技巧";
        // The laws section sets no subtitle, so its header's right text is empty.
        section.subTitle = "教练总结，让你事半功倍";
        section.items = ContentListUtils.getAnswerSkillItems();
        sections.add(section);
    }

    private void addLawSection() {
        SkillSection section;
        section = new SkillSection();
        section.type = 0;
        section.title = "最新法规";
        section.items = ContentListUtils.getLatestLawItems();
        sections.add(section);
    }

    /**
     * Created when the activity object is built, before onCreate runs.
     */
    private PinnedHeaderListView.OnItemClickListener onItemClickListener = new AnswerSkillItemClickListener(this);

    /**
     * Filled in onCreate and read by the adapter by section index.
     */
    private List<SkillSection> sections = new ArrayList<SkillSection>();
    SkillAdapter adapter;
    int subject = 201501041;

    @Override
    protected int getLayoutId() {
        return R.layout.answer_skill_activity;
    }

    @Override
    public String getStatName() {
        return "答题技巧";
    }

    /**
     * Only the list that matches type is read; for type 0 trafficItems stays null and is never
     * touched.
     */
    private static class SkillSection {
        public String title;
        public String subTitle;
        public int type;
        public List<CommonListAdapter.ListItem> items;
        public List<TrafficMarkController.MarkItem> trafficItems;
    }

    static class SkillAdapter extends SectionAdapter {

        private Context context;
        private List<SkillSection> data;

        public SkillAdapter(Context context, List<SkillSection> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public Object getItem(int section, int position) {
            final SkillSection section1 = data.get(section);
            if(section1.type == 0) {
                return section1.items.get(position);
            }else if(section1.type == 1){
                return section1.trafficItems.get(position);
            }else {
                return null;
            }
        }

        /**
         * Typed access for text rows; returns null for any section that is not type 0.
         */
        public CommonListAdapter.ListItem getSkillItem(int section, int position) {
            SkillSection skillSection = data.get(section);
            if(skillSection.type == 0) {
                return skillSection.items.get(position );
            }
            return null;
        }

        @Override
        public long getItemId(int section, int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getSectionCount() {
            return data.size();
        }

        @Override
        public int getCountForSection(int section) {
            // Unknown types count as empty sections.
            SkillSection skillSection = data.get(section);
            if(skillSection.type == 0) {
                return skillSection.items.size();
            }
            else if(skillSection.type == 1){
                return skillSection.trafficItems.size();
            }
            return 0;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {

            ItemHolder itemHolder = null;
            TrafficMarkController.MarkViewHolder markViewHolder = null;
            int type = getItemViewType(section, position);
            if(convertView == null) {
                switch (type) {
                    case 0: {
                        convertView = View.inflate(context, R.layout.item_list_colorful_text, null);
                        itemHolder = new ItemHolder();
                        itemHolder.colorfulIcon = (ColorfulTextView) convertView.findViewById(R.id.item_colorful_icon);
                        itemHolder.text = (TextView) convertView.findViewById(R.id.text);
                        convertView.setTag(itemHolder);
                        break;
                    }
                    case 1: {
                        convertView = View.inflate(context, R.layout.item_list_traffic_mark, null );
                        markViewHolder = new TrafficMarkController.MarkViewHolder();
                        markViewHolder.mainText = (TextView)convertView.findViewById(R.id.item_list_traffic_mark_title);
                        markViewHolder.subTitleView = (TextView)convertView.findViewById(R.id.item_list_traffic_mark_sub_title);
                        markViewHolder.imageCountView = (TextView)convertView.findViewById(R.id.item_list_traffic_mark_image_count);
                        markViewHolder.image1View = (ImageView)convertView.findViewById(R.id.mark_image1);
                        markViewHolder.image2View = (ImageView)convertView.findViewById(R.id.mark_image2);
                        markViewHolder.image3View = (ImageView)convertView.findViewById(R.id.mark_image3);
                        markViewHolder.image4View = (ImageView)convertView.findViewById(R.id.mark_image4);

                        convertView.setTag(markViewHolder);
                        break;
                    }
                    // For any other type no view is made, and convertView is returned as it was
                    // passed in.
                    default: {
                        break;
                    }
                }

            }else {
                switch (type) {
                    case 0: {
                        itemHolder = (ItemHolder) convertView.getTag();
                        break;
                    }
                    case 1: {
                        markViewHolder = (TrafficMarkController.MarkViewHolder) convertView.getTag();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            switch (type) {
                case 0: {
                    CommonListAdapter.ListItem item = data.get(section).items.get(position);
                    // The icon gets the zero-based position while its label is one-based; position
                    // 0 shows "1".
                    itemHolder.colorfulIcon.setPosition(position);
                    itemHolder.colorfulIcon.setText(String.valueOf(position + 1));
                    itemHolder.text.setText(item.title);
                    break;
                }
                case 1: {
                    TrafficMarkController.MarkItem item = data.get(section).trafficItems.get(position);
                    markViewHolder.mainText.setText(item.title);
                    markViewHolder.subTitleView.setText(item.subTitle);
                    // Shows the image count followed by a suffix meaning "images".
                    markViewHolder.imageCountView.setText(item.imageCount + "张图片");
                    // Four thumbnails are always loaded from the fixed names 1.webp to 4.webp
                    // under summaryPath, whatever imageCount says.
                    markViewHolder.image1View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/1.webp", false));
                    markViewHolder.image2View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/2.webp", false));
                    markViewHolder.image3View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/3.webp", false));
                    markViewHolder.image4View.setImageDrawable(MyApplication.getInstance().loadDrawable(item.summaryPath + "/4.webp", false));
                    break;
                }
                default: {
                    break;
                }
            }
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // A header view is inflated fresh on every call; convertView is not reused.
            convertView = View.inflate(context, R.layout.item_list_section, null);
            TextView textViewLeft = (TextView) convertView.findViewById(R.id.tv_left);
            TextView textViewRight = (TextView) convertView.findViewById(R.id.tv_right);

            SkillSection skillSection = data.get(section);
            textViewLeft.setText(skillSection.title);
            textViewRight.setText(skillSection.subTitle);
            return convertView;
        }

        @Override
        public int getItemViewTypeCount() {
            // Must match the type values used by getItemViewType, which are 0 and 1.
            return 2;
        }

        @Override
        public int getItemViewType (int section, int position)
        {
            // Every row in a section shares the section's type.
            return data.get(section).type;
        }



        /**
         * Holds the views of a type 0 row so they are looked up once per inflated view.
         */
        public class ItemHolder
        {
            public ColorfulTextView  colorfulIcon;
            public TextView text;
        }
    }

}
