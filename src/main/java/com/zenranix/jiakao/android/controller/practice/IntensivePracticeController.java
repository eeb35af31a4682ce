/*
 * Builds the intensive-practice screen as a flat list of Section rows: a header, then rows of up
 * to two category cells, then a second header and its cells. loadData fills the list through
 * buildSections and addSections, and IntensiveAdapter renders it with one layout per row kind.
 * Taps are caught on each cell panel rather than on the list row. A tap goes through
 * onSubItemClick to startTagPractice, which launches Practice2 with the tag's questions and saved
 * progress.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.synchronization.SyncProgressManager;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.list.DataListController;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The inherited dataList field holds the items flattened from every category except the
 * knowledge-point group. The sections field holds the rows the adapter actually shows.
 */
public class IntensivePracticeController extends DataListController {
    private List<Section> sections;
    /**
     * This is read from the "qiang_hua_step" extra and defaults to 1. It is only compared in
     * onActivityResult.
     */
    private int practiceStep;


    public IntensivePracticeController(final CommonList commonList, Intent intent) {
        super(commonList, intent);
        showDivider = true;
        practiceStep = intent.getIntExtra("qiang_hua_step", 1);
    }

    /**
     * No row-level listener is returned because each row holds two tappable panels.
     * IntensiveAdapter installs its own click listener on each panel.
     */
    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    /**
     * An item without a "tagId" extra is ignored. Otherwise its "ids" list becomes one Question
     * per id, in order, and the practice screen starts from the progress saved for that tag.
     */
    private void startTagPractice(CommonListAdapter.ListItem clickItem) {
        Integer tagId = (Integer) clickItem.extras.get("tagId");
        if (tagId != null) {
            List<Integer> ids = (List<Integer>) clickItem.extras.get("ids");
            List<Question> questions = new LinkedList<Question>();
            for (Integer id : ids) {
                Question question = new Question(id);
                questions.add(question);
            }
            QuestionDataList dataList = new QuestionDataList(questions);
            Intent in = new Intent(commonList, Practice2.class);
            in.putExtra("__pratice_mode__", Practice2.MODE_INTENSIVE);
            in.putExtra("__qiang_hua_data_list__", dataList);
            in.putExtra("__intent_title__", clickItem.title);
            // Progress is keyed by the tag id as a string together with the current subject and
            // car style.
            in.putExtra("__from_index__", SyncProgressManager.getInstance().getTagProgress(tagId + "", AppHelper.currentKemuStyle(), AppHelper.currentCarStyle()));
            in.putExtra("__tag_id__", tagId);
            // Request code 2002 is the value onActivityResult checks for.
            commonList.startActivityForResult(in, 2002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2002 && practiceStep == 1) {
        }
    }

    @Override
    protected void loadData() {
        buildSections();
    }

    @Override
    public BaseAdapter createAdapter() {
        return new IntensiveAdapter(commonList, sections);
    }

    /**
     * This must run before createAdapter, because the adapter is given the sections list built
     * here.
     */
    private void buildSections() {
        dataList = new ArrayList<CommonListAdapter.ListItem>();
        sections = new ArrayList<Section>();
        // This local variable shadows the field. From here on, "dataList" means the application's
        // categories and "this.dataList" means the collected items.
        List<CommonListAdapter.ListItem> dataList = MyApplication.getInstance().getIntensiveCategories();
        List<CommonListAdapter.ListItem> knowledgeDataList = null;
        List<Pair<Integer, Integer>> chooseList = ExamConfig.getChooseList();
        for (CommonListAdapter.ListItem dataItem : dataList) {
            if ("按知识点类型".equals(dataItem.title)) {
                List<CommonListAdapter.ListItem> tmpList = (ArrayList<CommonListAdapter.ListItem>) dataItem.extras.get("data");
                // The knowledge-point group is kept apart so that it can be numbered and shown
                // under its own header after all other categories.
                knowledgeDataList = ExamConfig.filterItems(chooseList, tmpList);
            } else {
                List<CommonListAdapter.ListItem> tmpList = (ArrayList<CommonListAdapter.ListItem>) dataItem.extras.get("data");
                // Items from every other category are appended in category order after filtering
                // with ExamConfig.filterItems and the choose list.
                this.dataList.addAll(ExamConfig.filterItems(chooseList, tmpList));
            }
        }
        Section section = new Section();
        section.sectionTitle = "按试题类型";
        section.sectionSubTitle = "按照薄弱环节特别训练";
        section.isHeader = true;
        sections.add(section);

        // The returned count is passed on so that numbering continues across groups. Example: five
        // items in the first group are numbered 1 to 5, and the knowledge-point items then start
        // at 6.
        int index = addSections(IntensivePracticeController.this.dataList, 0);

        section = new Section();
        section.isHeader = true;
        section.sectionTitle = "按知识点类型";
        section.sectionSubTitle = "针对不同知识点单独训练";
        sections.add(section);

        // The knowledgeDataList must have been set by a category titled "按知识点类型" in the loop
        // above.
        addSections(knowledgeDataList, index);
    }

    /**
     * Numbers the items starting after index and groups them two per row.
     * Returns the index of the last numbered item.
     */
    private int addSections(List<CommonListAdapter.ListItem> dataList, int index) {
        // Items are collected into the current pair. After each second item the pair becomes a
        // row, and a fresh list is started unless that item was the last one.
        List<CommonListAdapter.ListItem> dataList2Show = new ArrayList<CommonListAdapter.ListItem>();
        int currentIndex = index;
        for (int i = 0; i < dataList.size(); i++) {
            currentIndex = currentIndex + 1;
            CommonListAdapter.ListItem item = dataList.get(i);
            // The display number is the one-based position plus the offset. This equals
            // currentIndex after the increment above.
            item.indexText = String.valueOf(i + 1 + index);
            assert dataList2Show != null;
            dataList2Show.add(item);
            if ((i + 1) % 2 == 0) {
                Section section = new Section();
                section.showBottomLine = true;
                section.items = dataList2Show;
                // When an even-length list ends exactly on a pair, the next list is set to null.
                // The check after the loop then sees no leftover item.
                dataList2Show = i != dataList.size() - 1 ? (new ArrayList<CommonListAdapter.ListItem>()) : null;
                sections.add(section);
            }
        }
        // Example with three items: the first two form a row with a bottom line, and the third
        // becomes its own row without one. With four items, the else branch clears the line on the
        // last pair instead.
        if (MiscUtils.isNotEmptyCollection(dataList2Show)) {
            Section section = new Section();
            section.showBottomLine = false;
            section.items = dataList2Show;
            sections.add(section);
        } else {
            // With an empty input list, the last row is the header just added, so the header's
            // flag is cleared.
            sections.get(sections.size() - 1).showBottomLine = false;
        }
        // The result is index plus the number of items, which is the last number assigned.
        return currentIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Collects the user's city, province, nickname and school names into the parameter map passed
     * to the share dialog in isRefreshable.
     */
    private Map<String, String> buildShareParams() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityName", settings.getCityName());
        params.put("provinceName", settings.getProvinceName());
        params.put("nickName", settings.getNickname());
        params.put("schoolName", settings.getSchoolName());
        return params;
    }


    /**
     * Every position maps to one Section rather than to a ListItem. Cell clicks are delivered
     * through onClick using the ListItem stored in each panel's tag.
     */
    private class IntensiveAdapter extends CommonListAdapter implements View.OnClickListener {
        private List<Section> sections;

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        public IntensiveAdapter(Context context, List<Section> sections) {
            super(context, null);
            this.sections = sections;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Type 0 is a header row and type 1 is a cell row. Recycled views only arrive with a
            // matching type, so the ViewHolder in the tag belongs to the same layout.
            if (getItemViewType(i) == 0) {
                ViewHolder viewHolder = null;
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.qianghua_list_section, null);
                    viewHolder = new ViewHolder();
                    viewHolder.sectionLeftText = (TextView) view.findViewById(R.id.left_text);
                    viewHolder.sectionRightText = (TextView) view.findViewById(R.id.right_text);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }

                viewHolder.sectionLeftText.setText(sections.get(i).sectionTitle);
                viewHolder.sectionRightText.setText(sections.get(i).sectionSubTitle);
            } else {
                // One ViewHolder class serves both layouts, and only the fields of the inflated
                // layout are filled. The panel click listeners are set once, when the view is
                // created.
                ViewHolder viewHolder = null;
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.qianghua_list_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.leftPanel = view.findViewById(R.id.left_panel);
                    viewHolder.leftImageText = (TextView) view.findViewById(R.id.left_image_text);
                    viewHolder.leftContentText = (TextView) view.findViewById(R.id.left_content_text);
                    viewHolder.leftCountText = (TextView) view.findViewById(R.id.left_count_text);

                    viewHolder.rightPanel = view.findViewById(R.id.right_panel);
                    viewHolder.rightImageText = (TextView) view.findViewById(R.id.right_image_text);
                    viewHolder.rightContentText = (TextView) view.findViewById(R.id.right_content_text);
                    viewHolder.rightCountText = (TextView) view.findViewById(R.id.right_count_text);

                    viewHolder.bottomLine = view.findViewById(R.id.bottom_split_line);

                    viewHolder.leftPanel.setOnClickListener(this);
                    viewHolder.rightPanel.setOnClickListener(this);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }

                // Each cell row holds one or two items, as built by addSections. Its first item
                // always exists.
                List<ListItem> items = sections.get(i).items;

                // The panel's tag is reset on every bind, so a recycled view reports the item it
                // currently shows when tapped.
                viewHolder.leftPanel.setTag(items.get(0));
                viewHolder.leftImageText.setText(items.get(0).indexText);
                viewHolder.leftContentText.setText(items.get(0).title);
                viewHolder.leftCountText.setText(items.get(0).subTitle);
                // A single-item row hides the right panel with GONE. That panel may still hold the
                // tag of an earlier binding, but it cannot be tapped while hidden.
                if (items.size() == 2) {
                    viewHolder.rightPanel.setTag(items.get(1));
                    viewHolder.rightImageText.setText(items.get(1).indexText);
                    viewHolder.rightContentText.setText(items.get(1).title);
                    viewHolder.rightCountText.setText(items.get(1).subTitle);

                    viewHolder.rightPanel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rightPanel.setVisibility(View.GONE);
                }
                // INVISIBLE is used here rather than GONE, so the line keeps its space and rows
                // stay the same height.
                viewHolder.bottomLine.setVisibility(sections.get(i).showBottomLine ? View.VISIBLE : View.INVISIBLE);
            }
            return view;
        }

        @Override
        public void onClick(View view) {
            // The tag was set to the panel's ListItem in getView.
            ListItem clickItem = (ListItem) view.getTag();
            onSubItemClick(clickItem);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The row kind comes from the Section flag. This makes the adapter's layout choice
            // follow the order buildSections produced.
            return sections.get(position).isHeader ? 0 : 1;
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public CommonListAdapter.ListItem getItemAt(int i) {
            return null;
        }

        public class ViewHolder {
            TextView sectionLeftText;
            TextView sectionRightText;
            View leftPanel;
            TextView leftImageText;
            TextView leftContentText;
            TextView leftCountText;
            View rightPanel;
            TextView rightImageText;
            TextView rightContentText;
            TextView rightCountText;

            View bottomLine;
        }
    }

    /**
     * A Section is either a header, which uses the two titles, or a cell row, which uses items and
     * showBottomLine.
     */
    public static class Section {
        public boolean isHeader;
        public String sectionTitle;
        public String sectionSubTitle;
        public boolean showBottomLine;
        public List<CommonListAdapter.ListItem> items;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public int getFooterHeight() {
        return 0xfff5f5f5;
    }

    @Override
    public boolean isRefreshable() {
        ShareManager.getInstance().showShareDialog("qianghualianxi", buildShareParams(), null);
        return true;
    }

    @Override
    public String getPageName() {
        return "专项练习";
    }

    /**
     * Starts the tag practice and then logs the sub-item event named through buildEventName.
     */
    private void onSubItemClick(CommonListAdapter.ListItem item) {
        startTagPractice(item);

        AppHelper.onEvent(buildEventName("子项"));
    }
}
