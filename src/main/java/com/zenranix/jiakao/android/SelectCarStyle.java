/*
 * Lets the user pick one of eight vehicle types for the question bank, shows the question counts
 * for that bank, and saves the choice when leaving. onViewLoad records the stored car style and
 * kemu style first, and initUI then marks the stored style as if it had been clicked. Each
 * selection writes the style into UserSettings and refreshes the status area, either at once or
 * after a loading display that posts SetStyleRunnable. Leaving goes through doBack. On first login
 * it shows a loading overlay and starts CarStyleSaveRunnable; otherwise it asks for confirmation
 * only if the car style changed. A school picked in the school screen is stored in
 * onActivityResult before the same save path runs.
 */
package com.zenranix.jiakao.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.core.ui.CheckMarkView;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.main.MainActivity;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.ui.RabbitLoadingView;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.Collections;
import java.util.Date;

/**
 * 选择车型
 */
public class SelectCarStyle extends SubjectPageActivity implements View.OnClickListener {

    /**
     * Request code passed when starting school selection; onActivityResult acts only on results
     * carrying it.
     */
    private static final int ACTIVITY_REQUEST_CODE = 0x01;

    /**
     * Position i of this array pairs with carStyleIndexes[i], and the stored car style is used
     * directly as an index into it, so it must lie in 0..7.
     */
    private int[] carStyleButtonIds;
    private int[] carStyleIndexes;

    private Button selectSchoolButton;

    private TextView tikuTipsText;
    private TextView tikuUpdateDateText;
    private ProgressBar tikuProgressBar;
    private CheckMarkView checkMarkView;

    private AnimationSet checkMarkAnimation;

    UserSettings userSettings;
    /**
     * Car style read before any selection; isSchoolChanged compares the current style against it
     * to decide whether to ask before leaving.
     */
    int originalCarStyle;
    /**
     * Kemu style read at load; buildStatusText restores this value after temporarily switching
     * subjects.
     */
    private int originalSchoolCode;
    boolean isFirstLogin;
    /**
     * Set when the save overlay starts so further back presses are ignored; cleared only by
     * exitToMain.
     */
    private boolean isBackPending;

    @Override
    protected int getLayoutId() {
        return R.layout.select_car_style;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        userSettings = MyApplication.getInstance().getUserSettings();
        originalCarStyle = userSettings.getCarStyle();
        originalSchoolCode = userSettings.getKemuStyle();
        // Identity mapping: button i stores car style i.
        carStyleIndexes = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
        checkMarkAnimation = (AnimationSet) AnimationUtils.loadAnimation(SelectCarStyle.this, R.anim.check_mark_duang_duang);
        initUI();
    }

    private void initUI() {
        setTopTitle("设置题库");
        hideRightButton();
        initCarStyleButtons();
        tikuTipsText = (TextView) findViewById(R.id.tiku_tips);
        tikuUpdateDateText = (TextView) findViewById(R.id.tiku_update_date);
        tikuProgressBar = (ProgressBar) findViewById(R.id.tiku_progress_bar);
        checkMarkView = (CheckMarkView) findViewById(R.id.check_mark);
        // Runs the full selection path for the stored style: it stores the style again, refreshes
        // the status area, logs an event and records the style with the current time. A stored
        // style outside 0..7 throws here.
        selectCarStyle(carStyleButtonIds[originalCarStyle]);
        selectSchoolButton = (Button) findViewById(R.id.select_school_panel);
        // When a school name is already stored, the button reads "完成" and onClick saves directly
        // instead of opening school selection.
        if (MiscUtils.isNotEmpty(userSettings.getSchoolName())) {
            selectSchoolButton.setText("完成");
        }
        selectSchoolButton.setOnClickListener(this);
        // The default is the field's current value, which is still false at this point.
        isFirstLogin = getIntent().getBooleanExtra("sfirst_login", isFirstLogin);
        if (isFirstLogin) {
            hideLeftButton();
        }
        // The first refresh is posted 1500 ms after load on first login, and 500 ms after load
        // otherwise.
        long refreshDelay = isFirstLogin ? 1500 : 500;
        ActivityTracker.postDelayed(new ToggleStyleRunnable(this),
                refreshDelay);
    }

    /**
     * isCertificate is true for the last four buttons (index greater than 3), as selectCarStyle
     * passes it.
     */
    final void refreshTikuStatus(boolean isCertificate) {
        // With no daily refresh due, the counts are shown immediately. Otherwise a loading message
        // and spinner replace them, and SetStyleRunnable is posted 1.5 s later.
        if (!AppHelper.isDailyRefreshDue()) {
            checkMarkView.reset();
            showUpdatedStatus(isCertificate);
        } else {
            String desc = isCertificate ? "资格证题库" : "题库";
            tikuTipsText.setText("正在为您加载最新的" + AppHelper.currentCarStyle().getStyleName() + desc);
            tikuUpdateDateText.setVisibility(View.INVISIBLE);
            tikuProgressBar.setVisibility(View.VISIBLE);
            checkMarkView.setVisibility(View.GONE);
            // Resetting here lets showUpdatedStatus start the check-mark animation from the
            // beginning.
            checkMarkView.reset();
            ActivityTracker.postDelayed(new SetStyleRunnable(this, isCertificate),
                    1500);
        }
    }

    final void showUpdatedStatus(boolean isCertificate) {
        // The date shown is the device's current date, not a stored update time.
        tikuTipsText.setText("已更新至：" + MiscUtils.formatDate(new Date(), "yyyy/MM/dd"));
        tikuUpdateDateText.setText(buildStatusText(isCertificate));
        tikuUpdateDateText.setVisibility(View.VISIBLE);
        tikuProgressBar.setVisibility(View.GONE);
        checkMarkView.setVisibility(View.VISIBLE);
        checkMarkView.startAnimation();
    }

    /**
     * Gets per-subject counts by switching the stored kemu style before each
     * ExamConfig.getQuestionCount call. A non-certificate bank gives "<kemu one name>共N题，<kemu
     * four name>共M题". A certificate bank gives only "共N题", counted under KEMU_ONE.
     */
    private String buildStatusText(boolean isCertificate) {
        StringBuilder sb = new StringBuilder();
        userSettings.setKemuStyle(UserSettings.KEMU_ONE);
        if (isCertificate) {
            sb.append("共").append(ExamConfig.getQuestionCount()).append("题");
        } else {
            sb.append(AppHelper.currentKemuStyle().getKemuName())
                    .append("共").append(ExamConfig.getQuestionCount()).append("题，");
            userSettings.setKemuStyle(UserSettings.KEMU_FOUR);
            sb.append(AppHelper.currentKemuStyle().getKemuName())
                    .append("共").append(ExamConfig.getQuestionCount()).append("题");
        }
        // Restores the kemu style captured in onViewLoad, not the value held just before this
        // call.
        userSettings.setKemuStyle(originalSchoolCode);
        return sb.toString();
    }

    private void initCarStyleButtons() {
        // The order must match carStyleIndexes and the index-greater-than-3 certificate split in
        // selectCarStyle.
        carStyleButtonIds = new int[] { R.id.xiaoche, R.id.huoche, R.id.keche, R.id.moto, R.id.keyun, R.id.huoyun, R.id.danger,
                R.id.jiaolian };
        for (int id : carStyleButtonIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Walks every button so that only the one matching resId ends selected. That one stores its
     * style, refreshes the status area, logs an event and records the style with a timestamp. If
     * resId matches none, all buttons are deselected and nothing is stored.
     */
    private void selectCarStyle(int resId) {
        for (int i = 0; i < carStyleButtonIds.length; i++) {
            int id = carStyleButtonIds[i];
            View button = findViewById(id);
            if (resId == id) {
                button.setSelected(true);
                userSettings.setCarStyle(carStyleIndexes[i]);
                // Indexes 4 to 7 (keyun, huoyun, danger, jiaolian) count as certificate banks; for
                // example, clicking danger (i = 6) passes true.
                refreshTikuStatus(i > 3);
                AppHelper.onEvent("选择车型-" + AppHelper.currentCarStyle().getStyleName());
                MyApplication.getInstance().getUserSettings().recordCarStyle(carStyleIndexes[i],
                        System.currentTimeMillis());
            } else {
                button.setSelected(false);
            }
        }
    }

    @Override
    protected void doButtonLeft() {
        doBack();
    }

    protected void doBack() {
        if (isBackPending) {
            return;
        }
        // On first login there is no confirmation: the loading overlay and background save start
        // directly.
        if (isFirstLogin) {
            showSchoolPanel();
            AppHelper.onEvent("首次进入流程-设置题库-" + AppHelper.currentCarStyle().getStyleName());
        } else {
            // Only the car style is compared; a changed kemu or school does not trigger the
            // dialog.
            if (isSchoolChanged()) {
                AppHelper.showConfirmDialog(this, "科目类别已更改，是否保存？", "确定", "取消", new StyleDialogClickListener(this), new SelectCarStyleConfirmListener(this));
            } else {
                finish();
            }
        }
    }

    final boolean isSchoolChanged() {
        return userSettings.getCarStyle() != originalCarStyle;
    }

    final void showSchoolPanel() {
        showLoadingPanel();
    }

    /**
     * The overlay fills the main panel. isBackPending is set before the background save starts, so
     * repeated back presses during the save do nothing.
     */
    private void showLoadingPanel() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.my_main_panel);
        RabbitLoadingView loadingView = new RabbitLoadingView(this);
        layout.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isBackPending = true;
        ActivityTracker.execute(new CarStyleSaveRunnable(this));
    }

    /**
     * Optionally opens MainActivity, then finishes and clears isBackPending so doBack works again.
     */
    final void exitToMain(boolean isShowMainPage) {
        if (isShowMainPage) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        isBackPending = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                doButtonLeft();
                break;
            case R.id.xiaoche:
            case R.id.huoche:
            case R.id.keche:
            case R.id.moto:
            case R.id.keyun:
            case R.id.huoyun:
            case R.id.danger:
            case R.id.jiaolian:
                selectCarStyle(v.getId());
                break;
            case R.id.select_school_panel:
                // With a school already stored, the button saves directly; otherwise school
                // selection opens and its result arrives in onActivityResult.
                if (MiscUtils.isNotEmpty(userSettings.getSchoolName())) {
                    showSchoolPanel();
                } else {
                    JiakaoUtils.startSelectSchool(this, ACTIVITY_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored; an OK result is expected to carry a "school"
        // parcelable.
        if (requestCode == ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            SchoolData schoolData = data.getParcelableExtra("school");
            boolean isKemu3Old = ExamConfig.isKemuEnabled("kemu3");
            com.zenranix.jiakao.android.data.UserSettings userSettings = MyApplication.getInstance().getUserSettings();
            // Keeps the current kemu style so it can be written back after the city branch below
            // changes it.
            int storeCarType = MyApplication.getInstance().getUserSettings().getKemuStyle();
            // Only when the city changes: the first of 100, 200 and 300 that has data decides the
            // branch, and practice count, index and ids are cleared.
            if (MiscUtils.isNotEqual(userSettings.getCityCode(), schoolData.cityCode)) {
                if (ExamConfig.hasKemuData(100)) {
                    userSettings.setKemuStyle(UserSettings.KEMU_ONE);
                    userSettings.setPracticeCount(0);
                    userSettings.setPracticeIndex(0);
                    userSettings.setPracticeIds(Collections.EMPTY_LIST);
                } else if (ExamConfig.hasKemuData(200)) {
                    userSettings.setKemuStyle(UserSettings.KEMU_FOUR);
                    userSettings.setPracticeCount(0);
                    userSettings.setPracticeIndex(0);
                    userSettings.setPracticeIds(Collections.EMPTY_LIST);
                } else if (ExamConfig.hasKemuData(300)) {
                    userSettings.setKemuStyle(300);
                    userSettings.setPracticeCount(0);
                    userSettings.setPracticeIndex(0);
                    userSettings.setPracticeIds(Collections.EMPTY_LIST);
                }
            }
            // Overwrites the kemu style chosen above with the saved one, so only the practice
            // resets from the city branch remain.
            userSettings.setKemuStyle(storeCarType);
            userSettings.save();
            AppHelper.saveSchoolFromIntent(data);
            // If enabling of kemu3 differs before and after saving the school, switchCityBank
            // shows a progress dialog and runs CarStyleCleanupRunnable in the background.
            boolean isKemu3New = ExamConfig.isKemuEnabled("kemu3");
            if (isKemu3Old != isKemu3New) {
                switchCityBank();
            }
            showSchoolPanel();
        }
    }

    private void switchCityBank() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("切换城市题库，请稍候...");
        progressDialog.show();
        ActivityTracker.execute(new CarStyleCleanupRunnable(this, progressDialog));
    }

    @Override
    public String getStatName() {
        return "更换题库页面";
    }

}
