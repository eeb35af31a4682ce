/*
 * Drives the exam-history page. loadData finds the chart, best-score text, avatar and exam button,
 * draws the score chart for the current subject style and fills dataList with one row per stored
 * exam record. The row list, its adapter and showEmptyState are shared with the package's
 * listeners, which open a record on tap, delete one after a long press and confirm dialog, or
 * clear all through the footer button. When the list turns empty, showEmptyState hides the list
 * and best-score area and wires the exam button to start a new exam.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.adapter.ExamRecordListAdapter;
import com.zenranix.jiakao.android.controller.list.DataListController;
import com.zenranix.jiakao.android.core.ui.common.CircleImageView;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.ui.ScoreChartView;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.List;

public class ExamRecordPageController extends DataListController {

    @Override
    public int getLayoutId() {
        return R.layout.exam_record_list;
    }

    /**
     * Must run before any use of the view fields, which is why loadData calls it first.
     */
    private void initUI() {
        chartView = (ScoreChartView) commonList.findViewById(R.id.score_chart_view);
        bestScoreText = (TextView) commonList.findViewById(R.id.tv_best_score);
        avatarView = (CircleImageView) commonList.findViewById(R.id.iv_user);
        wantExamButton = (Button) commonList.findViewById(R.id.btn_want_exam);
    }

    private ScoreChartView chartView;

    private TextView bestScoreText;
    private CircleImageView avatarView;
    private Button wantExamButton;

    public ExamRecordPageController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ExamRecordItemClickListener(this);
    }

    @Override
    public AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return new ExamRecordItemLongClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2001 with RESULT_OK reloads; loadRecords rebuilds dataList from
        // storage, and the adapter is told afterwards so it redraws the new rows.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            loadRecords();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        initUI();

        chartView.updateChart(AppHelper.currentKemuStyle());
        loadRecords();
    }

    @Override
    public void bindFooterButton(Button buttonBottom) {
        // Hides a view from the layout before the footer button becomes the clear-all button
        // guarded by a confirm dialog.
        commonList.findViewById(R.id.fuckshit).setVisibility(View.GONE);
        setupClearButton(buttonBottom, "您确定要清空所有考试记录吗？", new ClearRecordsDialogListener(this));
    }

    private void loadRecords() {
        // The list is emptied first so a reload never doubles the rows.
        dataList.clear();
        List<ExamRecord> records = PracticeDao.getExamRecords();

        // When records is not reported as a non-empty collection, the page shows its empty state
        // and returns before the avatar and best score are set.
        if (!MiscUtils.isNotEmptyCollection(records)) {
            showEmptyState();
            return;
        }

        int size = records.size();
        for (int i = 0; i < records.size(); i++) {
            ExamRecord record = records.get(i);
            CommonListAdapter.ListItem de = new CommonListAdapter.ListItem();
            de.title = "" + record.getResult();
            // Used time and creation time are joined by a comma, and the time text is reformatted
            // so that "10时30分" becomes "10:30".
            de.subTitle = record.getUsedTime()
                    + "," + record.getCreateTime().replace("时", ":").replace("分", "");
            // Badges count down from the total, so with five records the first row shows 5 and the
            // last shows 1.
            de.showBadge = String.valueOf(size - i);
            de.showTag = true;
            // passed holds whether AppHelper counts the score as a pass; the record itself rides
            // in extras for the click and delete listeners.
            de.passed = AppHelper.isPassScore(record.getResult());
            de.extras.put("record", record);
            dataList.add(de);
        }

        if (AccountManager.getInstance().getCurrentUser() != null) {
            AppUtils.getImageLoader().displayImage(AccountManager
                    .getInstance().getCurrentUser().getAvatar(), avatarView);
        }

        ExamRecord recordMax = PracticeDao
                .getBestExamRecord(AppHelper.currentKemuStyle());
        bestScoreText.setText("您的最高历史成绩为"
                + recordMax.getResult() + "分");
    }

    final void showEmptyState() {
        commonList.findViewById(R.id.v_empty).setVisibility(View.VISIBLE);
        commonList.findViewById(R.id.my_list).setVisibility(View.GONE);
        commonList.findViewById(R.id.v_best).setVisibility(View.GONE);
        wantExamButton.setOnClickListener(new StartExamClickListener(this));
    }

    @Override
    public String getPageName() {
        return "考试记录";
    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new ExamRecordListAdapter(this.commonList, dataList);
        return adapter;
    }

    @Override
    public boolean isRefreshable() {
        super.isRefreshable();
        AppHelper.onEvent("考试记录分享");
        return true;
    }

}
