/*
 * Drives the error-question list page: one row per exam chapter with its error count, plus a
 * leading all-chapters row, along with auto-remove controls kept in step with the user settings.
 * onCreate draws the settings panel and wires the checkbox and setting listeners. Tapping a row
 * starts error practice through PracticeItemClickListener, and the result with request code 1999
 * makes onSyncFinished recount each chapter from PracticeDao. The all-chapters row uses chapter 0
 * and must stay at index 0, where onSyncFinished looks for it.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.List;

public class ErrorQuestionController extends SyncPageController {

    /**
     * Shows the count panel when auto-remove is on and the other panel when it is off. With
     * isRefreshCheckBox true it first copies the saved flag into the checkbox; onCreate needs this
     * on first draw, while the checkbox listener passes false.
     */
    final void refreshView(boolean isRefreshCheckBox) {
        UserSettings userSettings = MyApplication.getInstance().getUserSettings();
        CheckBox auto_remove;
        if (isRefreshCheckBox) {
            auto_remove = (CheckBox) activity
                    .findViewById(R.id.error_question_checkbox);
            if (userSettings.isAutoRemoveError()) {
                auto_remove.setChecked(true);
            } else {
                auto_remove.setChecked(false);
            }
        }
        if (userSettings.isAutoRemoveError()) {
            TextView remove_count = (TextView) activity
                    .findViewById(R.id.error_question_right_count);
            remove_count.setText(userSettings.getAutoRemoveRightCount() + "次");
            activity.findViewById(R.id.error_question_on).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.error_question_off).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.error_question_on).setVisibility(View.GONE);
            activity.findViewById(R.id.error_question_off).setVisibility(View.VISIBLE);
        }
    }

    final CommonList activity;

    public ErrorQuestionController(CommonList commonList, Intent intent) {
        super(commonList, intent);
        activity = commonList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.error_question_list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the listeners are attached, so setting the checkbox from the saved flag
        // fires no handler.
        refreshView(true);
        ((CheckBox) activity.findViewById(R.id.error_question_checkbox))
                .setOnCheckedChangeListener(new AutoRemoveCheckListener(this));
        activity.findViewById(R.id.error_question_setting).setOnClickListener(
                new SettingClickListener(this));
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new PracticeItemClickListener(this);
    }

    @Override
    protected void loadData() {
        List<CommonListAdapter.ListItem> list = MyApplication.getInstance().getChapterList();
        List<Integer> chapters = ExamConfig.getChapterIds();

        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            CommonListAdapter.ListItem cursor = list.get(i);
            Integer chapter = (Integer) cursor.params.get("chapter");
            if (chapters.contains(chapter)) {

                int errCount = PracticeDao.countErrorsInChapter(chapter);
                CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
                item.subTitle = errCount + "题";
                item.title = cursor.title;
                item.params.put("chapter", chapter);
                item.params.put("count", errCount);
                dataList.add(item);
                // The label is the position in the full chapter list, not among the kept rows, so
                // if the second of three chapters is left out the rows read 1 and 3.
                item.indexLabel = String.valueOf(i + 1);

                total += errCount;
            }
        }
        // The summary row is inserted at index 0 after the loop because its total is only known
        // once every chapter is counted; chapter 0 marks it as all chapters.
        CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
        item.subTitle = total + "题";
        item.title = "所有错题";
        item.params.put("chapter", 0);
        item.params.put("count", total);
        item.indexLabel = "全";
        dataList.add(0, item);
    }

    @Override
    protected void onSyncFinished() {
        int all = 0;
        for (CommonListAdapter.ListItem item : dataList) {
            int chapter = (Integer) item.params.get("chapter");
            // Skips the chapter-0 summary row, recounts every chapter row and sums the counts into
            // all, which then goes into the first row.
            if (chapter > 0) {
                int errCount;
                all += errCount = PracticeDao.countErrorsInChapter(chapter);
                item.subTitle = errCount + "题";
                item.params.put("count", errCount);
            }
        }

        CommonListAdapter.ListItem item = dataList.get(0);
        item.params.put("count", all);
        item.subTitle = all + "题";

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1999 is the request code PracticeItemClickListener uses to start practice, so returning
        // from practice refreshes the counts.
        if (requestCode == 1999) {
            onSyncFinished();
        }
    }

    @Override
    public void bindFooterButton(Button button) {
        activity.findViewById(R.id.fuckshit).setVisibility(View.GONE);
        // The clear button asks for confirmation with this prompt and hands the work to
        // ClearFavoriteCallback.
        setupClearButton(button, "您确定要清空所有错题吗？", new ClearFavoriteCallback(this));
    }

    /**
     * Zeroes the shown count of every row, summary included, then redraws; the database is not
     * touched here.
     */
    final void clearCounts() {
        for (CommonListAdapter.ListItem item : dataList) {
            item.subTitle = "0题";
            item.params.put("count", 0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Backs the count picker in the settings dialog: ten rows showing 1 to 10, where row index
     * plus one is the count. It tracks one selected index and the view currently highlighted.
     */
    static class NumberAdapter extends BaseAdapter {
        private int[] numbers;
        private int selectedIndex;
        private View selectedView;
        private Context context;

        public NumberAdapter(Context context) {
            this.context = context;
            numbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public int getCount() {
            return numbers.length;
        }

        @Override
        public Object getItem(int i) {
            return numbers[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Moves the highlight by clearing the old view's background, recording the new index and
         * coloring the new view. A null view only records the index, and getView paints it later.
         */
        public void select(int selectedIndex, View view) {
            this.selectedIndex = selectedIndex;
            if (selectedView != null) {
                selectedView.setBackgroundColor(0);
            }
            selectedView = view;
            if (selectedView != null) {
                selectedView.setBackgroundColor(0xffc5c5c5);
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(context, R.layout.simple_list_item, null);
            }
            // List views recycle rows, so every bound view has its background reset here. The
            // selected one is remembered so the next select call can clear it.
            if (i == selectedIndex) {
                view.setBackgroundColor(0xffc5c5c5);
                selectedView = view;
            } else {
                view.setBackgroundColor(0);
            }
            ((TextView) view.findViewById(R.id.text_view)).setText(String
                    .valueOf(numbers[i]));
            return view;
        }
    }

    @Override
    public String getPageName() {
        return "我的错题";
    }
}
