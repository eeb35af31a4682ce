/*
 * Shows the answer-skill screen as a pinned-header list of three sections: answer tips, a
 * traffic-sign section built from an asset text file, and the latest rules. onCreate builds the
 * sections into the shared list in a fixed order, then hands that list to SkillSectionAdapter. The
 * adapter reads each section's sectionType to pick the backing list, the row layout and the view
 * holder. Row taps go to an AnswerSkillItemListener built with this activity.
 */
package com.zenranix.jiakao.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SectionAdapter;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.practice.TrafficMarkController;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.ui.ColorfulTextView;
import com.zenranix.jiakao.android.utils.ContentListUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerSkillActivity extends BrightnessActivity {

    private PinnedHeaderListView listView;
    SkillSectionAdapter adapter;
    private List<SkillSection> sections = new ArrayList<>();
    /**
     * Fallback value, kept when the intent has no "subject" extra.
     */
    int subject = 201501041;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopTitle("答题技巧");
        subject = getIntent().getIntExtra("subject", subject);
        listView = (PinnedHeaderListView) findViewById(R.id.list_view);

        // The call order sets the section indexes the adapter sees: 0 is tips, 1 is traffic signs
        // and 2 is latest rules.
        addTipsSection();
        addTrafficMarkSection();
        addLatestRulesSection();

        adapter = new SkillSectionAdapter(AnswerSkillActivity.this, sections);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Field initializers run while the activity is constructed, so this listener already exists
     * when onCreate attaches it.
     */
    private PinnedHeaderListView.OnItemClickListener onItemClickListener = new AnswerSkillItemListener(this);

    private void addTipsSection() {
        SkillSection tipsSection = new SkillSection();
        tipsSection.sectionType = 0;
        tipsSection.title = "答题技巧";
        tipsSection.subTitle = "教练总结，让你事半功倍";
        tipsSection.commonItems = ContentListUtils.getAnswerSkillItems();
        sections.add(tipsSection);
    }

    private void addTrafficMarkSection() {
        SkillSection markSection = new SkillSection();
        markSection.sectionType = 1;
        markSection.title = "图标速记";
        markSection.subTitle = "考题中常见图标";
        // Each line of the asset file describes one sign group, and the lines are copied into a
        // new list before parsing.
        List<String> descList = new ArrayList<String>(DisplayUtils.readLines(null, "jiaotongbiaozhi/desc.txt"));
        List<TrafficMarkController.MarkItem> markItems = new ArrayList<TrafficMarkController.MarkItem>();
        for (String item : descList) {
            TrafficMarkController.MarkItem markItem = new TrafficMarkController.MarkItem();
            // A line must split on "-" into exactly four parts: title, subtitle, folder name and
            // image count. For "A-B-c-4", filePath is "jiaotongbiaozhi/c", summaryPath is
            // "traffic_mark_summary/c" and imageCount is 4. A line with any other number of parts
            // still adds a MarkItem, but its fields are left unset.
            String[] infos = item.split("-");
            if (infos.length == 4) {
                markItem.title = infos[0];
                markItem.subTitle = infos[1];
                markItem.filePath = "jiaotongbiaozhi/" + infos[2];
                // The prefix is cut off filePath again, so the summary folder uses the same folder
                // name under a different root.
                markItem.summaryPath = "traffic_mark_summary/" + markItem.filePath.substring("jiaotongbiaozhi/".length());
                markItem.imageCount = MiscUtils.parseInt(infos[3]);
            }
            markItems.add(markItem);
        }
        markSection.imageItems = markItems;
        sections.add(markSection);
    }

    private void addLatestRulesSection() {
        SkillSection tipsSection = new SkillSection();
        tipsSection.sectionType = 0;
        tipsSection.title = "最新法规";
        tipsSection.commonItems = ContentListUtils.getLatestRuleItems();
        sections.add(tipsSection);
    }

    /**
     * The adapter keeps a reference to the activity's sections list rather than a copy. A type 0
     * section is backed by commonItems, and a type 1 section by imageItems.
     */
    static class SkillSectionAdapter extends SectionAdapter {
        private List<SkillSection> data;
        private Context context;

        public SkillSectionAdapter(Context context, List<SkillSection> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * Returns null for a section whose type is neither 0 nor 1.
         */
        public Object getItem(int section, int position) {
            SkillSection skillSection = data.get(section);
            Object result = null;
            if(skillSection.sectionType == 0) {
                result = skillSection.commonItems.get(position);
            } else if(skillSection.sectionType == 1) {
                result = skillSection.imageItems.get(position);
            }
            return result;
        }

        /**
         * Returns null when the section is not a list-layout section, so a caller can use this to
         * check which kind of row was hit.
         */
        public CommonListAdapter.ListItem getCommonItem(int section, int position){
            SkillSection skillSection = data.get(section);
            CommonListAdapter.ListItem result = null;
            if(skillSection.sectionType == 0) {
                result = skillSection.commonItems.get(position);
            }
            return result;
        }

        /**
         * Returns null unless the section is the sign-layout section.
         */
        public TrafficMarkController.MarkItem getTrafficMarkItem(int section, int position) {
            SkillSection skillSection = data.get(section);
            TrafficMarkController.MarkItem markItem = null;
            if(skillSection.sectionType == 1) {
                markItem = skillSection.imageItems.get(position);
            }
            return markItem;
        }

        public long getItemId(int section, int position) {
            return 0;
        }

        public int getSectionCount() {
            return data.size();
        }

        /**
         * The count comes from whichever list matches the section type. Any other type counts as 0
         * rows.
         */
        public int getCountForSection(int section) {
            SkillSection skillSection = data.get(section);
            int result = 0;
            if(skillSection.sectionType == 0) {
                result = skillSection.commonItems.size();
            } else if(skillSection.sectionType == 1){
                result = skillSection.imageItems.size();
            }
            return result;
        }

        /**
         * Uses the view-holder pattern: a newly inflated row stores its holder in the view tag,
         * and a recycled row reads that tag back. The cast on the recycled path only works if the
         * recycled view was inflated for the same type, which is why the adapter declares two view
         * types.
         */
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            ColorfulItemHolder holder = null;
            int type = getItemViewType(section,position);
            TrafficMarkController.MarkViewHolder viewHolder = null;
            if (convertView == null) {
                switch(type) {
                    case 0:
                        convertView = View.inflate(context, R.layout.item_list_colorful_text, null);
                        holder = new ColorfulItemHolder();
                        holder.colorfulIcon = (ColorfulTextView) convertView.findViewById(R.id.item_colorful_icon);
                        holder.titleText = (TextView) convertView.findViewById(R.id.text);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        convertView = View.inflate(context, R.layout.item_list_traffic_mark, null);
                        viewHolder = new TrafficMarkController.MarkViewHolder();
                        viewHolder.mainText = (TextView) convertView.findViewById(R.id.item_list_traffic_mark_title);
                        viewHolder.subTitleView = (TextView) convertView.findViewById(R.id.item_list_traffic_mark_sub_title);
                        viewHolder.imageCountView = (TextView) convertView.findViewById(R.id.item_list_traffic_mark_image_count);
                        viewHolder.image1View = (ImageView) convertView.findViewById(R.id.mark_image1);
                        viewHolder.image2View = (ImageView) convertView.findViewById(R.id.mark_image2);
                        viewHolder.image3View = (ImageView) convertView.findViewById(R.id.mark_image3);
                        viewHolder.image4View = (ImageView) convertView.findViewById(R.id.mark_image4);
                        convertView.setTag(viewHolder);
                        break;
                }

            } else {
                switch(type) {
                    case 0:
                        holder = (ColorfulItemHolder) convertView.getTag();
                        break;
                    case 1:
                        viewHolder = (TrafficMarkController.MarkViewHolder) convertView.getTag();
                        break;
                }
            }
            switch(type) {
                case 0:
                    CommonListAdapter.ListItem item = data.get(section).commonItems.get(position);
                    // The number badge is 1-based: position 0 shows "1". The position is also
                    // passed to the icon itself.
                    holder.colorfulIcon.setPosition(position);
                    holder.colorfulIcon.setText(String.valueOf(position + 1));
                    holder.titleText.setText(item.title);
                    break;
                case 1:
                    TrafficMarkController.MarkItem trafficMarkItem = data.get(section).imageItems.get(position);
                    viewHolder.mainText.setText(trafficMarkItem.title);
                    viewHolder.subTitleView.setText(trafficMarkItem.subTitle);
                    // For example, an imageCount of 4 shows "4张图片".
                    viewHolder.imageCountView.setText(trafficMarkItem.imageCount + "张图片");
                    // Exactly four preview images are loaded from summaryPath as 1.webp through
                    // 4.webp, no matter what imageCount is.
                    viewHolder.image1View.setImageDrawable(MyApplication.getInstance().getAssetDrawable(trafficMarkItem.summaryPath + "/1.webp", false));
                    viewHolder.image2View.setImageDrawable(MyApplication.getInstance().getAssetDrawable(trafficMarkItem.summaryPath + "/2.webp", false));
                    viewHolder.image3View.setImageDrawable(MyApplication.getInstance().getAssetDrawable(trafficMarkItem.summaryPath + "/3.webp", false));
                    viewHolder.image4View.setImageDrawable(MyApplication.getInstance().getAssetDrawable(trafficMarkItem.summaryPath + "/4.webp", false));
                    break;
            }
            return convertView;
        }

        /**
         * The header is inflated fresh on every call and convertView is ignored. The latest-rules
         * section has no subTitle, so its right-hand text is set to null.
         */
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            convertView = View.inflate(context, R.layout.item_list_section, null);
            TextView leftText = (TextView) convertView.findViewById(R.id.tv_left);
            TextView rightText = (TextView) convertView.findViewById(R.id.tv_right);
            SkillSection item = data.get(section);
            leftText.setText(item.title);
            rightText.setText(item.subTitle);
            return convertView;
        }

        @Override
        public int getItemViewTypeCount() {
            // This must cover both values that getItemViewType can return, 0 and 1.
            return 2;
        }
        @Override
        public int getItemViewType(int section, int position) {
            // The section's sectionType doubles as the row view type, so every row in a section
            // shares one layout.
            return data.get(section).sectionType;
        }

        public class ColorfulItemHolder{
            public ColorfulTextView colorfulIcon;
            public TextView titleText;
        }
    }

    /**
     * Only the list that matches sectionType is filled; the other one stays null.
     */
    private static class SkillSection {
        public List<CommonListAdapter.ListItem> commonItems;
        public List<TrafficMarkController.MarkItem> imageItems;
        public int sectionType;          //0 ，列表布局；1，图标布局
        public String title;
        public String subTitle;
    }

    @Override
    public String getStatName() {
        return "答题技巧";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.answer_skill_activity;
    }

}
