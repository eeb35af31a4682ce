/*
 * Shows the score screen after a mock exam and lets the user review the paper, share the result,
 * retake the exam or leave. Score, time, error count, exam id and question list come from the
 * launching intent the first time, and from the saved bundle after the activity is recreated. A
 * pass or fail is decided once from the score, and it sets the share id, share type, images and
 * buttons. When the question list is gone, the review buttons rebuild it from storage by exam id.
 * A login broadcast receiver lives from onViewLoad to onDestroy and refreshes the user header when
 * a login completes.
 */
package com.zenranix.jiakao.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.CompareEvent;
import cn.callalin.android.share.ShareManager;

import com.zenranix.jiakao.android.controller.SmartRabbitController;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.main.MainActivity;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.LoginHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamResult extends SubjectPageActivity implements View.OnClickListener {
    /**
     * Questions of this exam, or null if none arrived; the review actions fill it lazily through
     * reloadQuestions.
     */
    private List<Question> dataList;
    /**
     * Used only to reload questions from PracticeDao; 0 (the default) means there is nothing to
     * reload from.
     */
    private int examId;
    /**
     * Only used to build the reminder message when returning to the main screen.
     */
    private int errorCount;
    private int result;
    private String usedTime;
    /**
     * True when opened from the exam history rather than straight after an exam; it selects the
     * back behaviour and the analytics event names.
     */
    private boolean fromExamList;
    /**
     * 1 for a passing score, 0 otherwise; sent as "type" in the share parameters.
     */
    private int shareType;
    private String shareId;
    /**
     * When true, the back action is ignored entirely.
     */
    private boolean isExamLocked;

    /**
     * Built from the score in loadArguments; used both to decide whether the moon button shows and
     * to fire it on click.
     */
    private CompareEvent moonEvent;
    private LoginReceiver loginReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.exam_result_new;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here are plain names, unlike the intent extra keys, so loadArguments reads each
        // source with its own set. shareId, shareType and moonEvent are not saved because
        // loadArguments derives them again from result.
        outState.putString("usedTime", usedTime);
        outState.putInt("result", result);
        outState.putInt("errorCount", errorCount);
        outState.putBoolean("fromExamList", fromExamList);
        // A null list is simply not saved, so after recreation dataList stays null and the review
        // buttons fall back to reloading by examId.
        if (dataList != null) {
            outState.putParcelable("dataList", new QuestionDataList(dataList));
        }
        outState.putInt("examId", examId);
    }

    @Override
    protected void onDestroy() {
        // Must use the same context the receiver was registered on in onViewLoad, or unregistering
        // would fail.
        ActivityTracker.getContext().unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View containerView) {
        // Arguments must be loaded first because initView reads result, usedTime and moonEvent.
        loadArguments(savedInstanceState);
        initView();
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        ActivityTracker.getContext().registerReceiver(loginReceiver, intentFilter);
    }

    private void loadArguments(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so values come from the intent; missing ints default
        // to 0 and the flag to false.
        if (savedInstanceState == null) {
            usedTime = getIntent().getStringExtra("__exam_used_time__");
            result = getIntent().getIntExtra("__exam_result__", 0);
            errorCount = getIntent().getIntExtra("__error_count__", 0);
            fromExamList = getIntent().getBooleanExtra("__from_exam_list__", false);
            examId = getIntent().getIntExtra("__exam_id__", 0);
            QuestionDataList dataList = getIntent().getParcelableExtra("__question_data_list__");
            if (dataList != null) {
                this.dataList = dataList.getQuestionList();
            }
        } else {
            usedTime = savedInstanceState.getString("usedTime");
            result = savedInstanceState.getInt("result", 0);
            errorCount = savedInstanceState.getInt("errorCount", 0);
            fromExamList = savedInstanceState.getBoolean("fromExamList", false);
            examId = savedInstanceState.getInt("examId", 0);
            QuestionDataList dataList = savedInstanceState.getParcelable("dataList");
            if (dataList != null) {
                this.dataList = dataList.getQuestionList();
            }
        }
        // Example: a passing score gives share id "mucangcheshen" with type 1; any other score
        // gives "malushashou" with type 0.
        if (AppHelper.isPassScore(result)) {
            this.shareId = "mucangcheshen";
            this.shareType = 1;
        } else {
            this.shareId = "malushashou";
            this.shareType = 0;
        }
        moonEvent = new CompareEvent("moon2", result, 2);
    }

    private void initView() {
        setTopTitleWithoutTrail("考试成绩");
        findViewById(R.id.top_right_panel).setVisibility(View.GONE);
        initUserInfo();

        // The layout's default images are for a pass, so only a failing score swaps the images,
        // reveals the extra button and changes the share button background.
        if (!AppHelper.isPassScore(result)) {
            ImageView resultImage = (ImageView) findViewById(R.id.exam_result_image);
            ImageView resultSubImage = (ImageView) findViewById(R.id.exam_result_sub_image);
            ImageView resultLaberlImage = (ImageView) findViewById(R.id.exam_result_label_image);
            resultImage.setImageResource(R.drawable.jiakao_kaoshijieguo_bg_malushashou);
            resultSubImage.setImageResource(R.drawable.jiakao_kaoshijieguo_buhege);
            resultLaberlImage.setImageResource(R.drawable.jiakao_kaoshijieguo_malushashou);

            findViewById(R.id.exam_result_anwei_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.exam_result_anwei_btn).setOnClickListener(this);

            findViewById(R.id.exam_result_share_btn).setBackgroundResource(R.drawable.jiakao_kaoshijieguo_btn_fail);
        }
        ((TextView) findViewById(R.id.exam_result_score)).setText(String.valueOf(result));
        ((TextView) findViewById(R.id.exam_result_use_time)).setText(usedTime);

        // 车神特权
        if (MoonManager.getInstance().isTrigger(ExamResult.this, moonEvent)) {
            // The button stays hidden unless MoonManager reports that this score event triggers.
            findViewById(R.id.exam_result_moon_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.exam_result_moon_btn).setOnClickListener(this);
        }
        findViewById(R.id.exam_result_share_btn).setOnClickListener(this);
        findViewById(R.id.exam_result_all_list).setOnClickListener(this);
        findViewById(R.id.exam_result_error_list).setOnClickListener(this);
        findViewById(R.id.exam_result_try_again).setOnClickListener(this);
    }

    private void initUserInfo() {
        UserSettings userSettings = MyApplication.getInstance().getUserSettings();
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        TextView schoolInfoTv = (TextView) findViewById(R.id.exam_result_school_info);
        // A logged-in user gets the remote avatar and a "city-school" line with no click action; a
        // guest gets the local avatar resource, and tapping the school line starts login through
        // onClick.
        if (authUser != null) {
            ImageView userImage = (ImageView) findViewById(R.id.exam_result_user_image);
            AppUtils.getImageLoader()
                    .displayImage(authUser.getAvatar(), userImage, getDisplayImageOptions());
            schoolInfoTv.setText(String.format("%s-%s", userSettings.getCityName(), userSettings.getSchoolName()));
            schoolInfoTv.setOnClickListener(null);
        } else {
            ((ImageView) findViewById(R.id.exam_result_user_image)).setImageResource(userSettings.getAvatarResId());
            schoolInfoTv.setOnClickListener(this);
        }
        ((TextView) findViewById(R.id.exam_result_name)).setText(userSettings.getNickname());
    }

    @Override
    protected void doButtonLeft() {
        // Checked before anything else, so a locked screen also skips the error-count message and
        // navigation.
        if (isExamLocked) {
            return;
        }
        // From the history list this screen just closes. Otherwise it queues a message about wrong
        // answers (only when errorCount > 0) and starts MainActivity without finishing itself
        // here.
        if (fromExamList) {
            finish();
        } else {
            if (errorCount > 0) {
                SmartRabbitController.RabbitMessage rabbitMessage = new SmartRabbitController.RabbitMessage();
                rabbitMessage.setMessage("本次共有" + errorCount + "道错题加入“我的错题”!");
                MyApplication.getInstance().getRabbitController().addMessage(rabbitMessage);
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    private Map<String, String> getContextShareMap() {
        UserSettings userSettings = MyApplication.getInstance().getUserSettings();
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // Guests share an empty avatar string instead of null, so every value in the map is a
        // string.
        String avatar = "";
        if (authUser != null) {
            avatar = authUser.getAvatar();
        }
        Map<String, String> contextShareMap = new HashMap<>();
        contextShareMap.put("avatar", avatar);
        contextShareMap.put("score", String.valueOf(result));
        contextShareMap.put("elapse", usedTime);
        contextShareMap.put("name", userSettings.getNickname());
        // "name" and "nickName" both carry the same nickname.
        contextShareMap.put("type", String.valueOf(shareType));
        contextShareMap.put("nickName", userSettings.getNickname());
        contextShareMap.put("cityName", userSettings.getCityName());
        contextShareMap.put("schoolName", userSettings.getSchoolName());
        return contextShareMap;
    }

    /**
     * Synchronized because both review buttons call it and it may assign dataList.
     */
    private synchronized void reloadQuestions() {
        if (dataList == null) {
            // If examId is 0 or negative, dataList stays null and the callers' non-empty checks
            // skip opening the viewer.
            if (examId > 0) {
                dataList = PracticeDao.getExamQuestions(examId);
                // An exam id that yields no questions shows a toast; dataList keeps whatever
                // PracticeDao returned.
                if (MiscUtils.isEmptyCollection(dataList)) {
                    Toast.makeText(this, "从试卷还原题目的时候，发现数据不一致！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // An existing list is kept, and reset() is called on every question before the list is
            // viewed again.
            for (Question question : dataList) {
                question.reset();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_result_school_info:
                // Only reachable for guests, since initUserInfo clears this listener once a user
                // is logged in.
                LoginHelper.login(ExamResult.this);
                break;
            case R.id.exam_result_error_list:
                reloadQuestions();
                if (MiscUtils.isNotEmptyCollection(dataList)) {
                    List<Question> errorList = new ArrayList<>();
                    for (Question q : dataList) {
                        int selectedIndex = q.getSelectedIndex();
                        // A selected index of 0 is treated as unanswered and left out. Example:
                        // selected 2 with answer 3 is added; selected 0 with answer 3 is skipped;
                        // selected 3 with answer 3 is skipped.
                        if (selectedIndex != 0 && selectedIndex != q.getAnswerIndex()) {
                            errorList.add(q);
                        }
                    }
                    if (MiscUtils.isNotEmptyCollection(errorList)) {
                        Intent intent = new Intent(this, Practice2.class);
                        intent.putExtra("__pratice_mode__", Practice2.MODE_VIEW_ANSWER);
                        intent.putExtra("__view_answer_data_list__", new QuestionDataList(errorList));
                        // The error review opens with the answer-card result panel turned off; the
                        // full-paper review below does not set this flag.
                        intent.putExtra("intent_show_answer_card_reslut_panel", false);
                        intent.putExtra("intent_custom_title_name", "查看错题");
                        startActivity(intent);
                    } else {
                        MiscUtils.showToast("当前考试没有错题哟！");
                    }
                }

                // The event is logged even when no question list could be loaded; only its prefix
                // depends on where the screen was opened from.
                if (fromExamList) {
                    AppHelper.onEvent(buildEventNameOneOrFour("考试记录-考试结果-查看错题"));

                } else {
                    AppHelper.onEvent(buildEventNameOneOrFour("模拟考试-考试结果-查看错题"));
                }
                break;
            case R.id.exam_result_all_list:
                reloadQuestions();
                if (MiscUtils.isNotEmptyCollection(dataList)) {
                    Intent intent = new Intent(this, Practice2.class);
                    intent.putExtra("__pratice_mode__", Practice2.MODE_VIEW_ANSWER);
                    intent.putExtra("__view_answer_data_list__", new QuestionDataList(dataList));
                    intent.putExtra("intent_custom_title_name", "查看试卷");
                    startActivity(intent);
                }

                if (fromExamList) {
                    AppHelper.onEvent(buildEventNameOneOrFour("考试记录-考试结果-查看试卷"));

                } else {
                    AppHelper.onEvent(buildEventNameOneOrFour("模拟考试-考试结果-查看试卷"));
                }
                break;
            case R.id.exam_result_try_again:
                // Logged under the mock-exam name in both cases, unlike the other buttons.
                restartExam();
                AppHelper.onEvent(buildEventNameOneOrFour("模拟考试-考试结果-再做一次"));

                break;
            case R.id.exam_result_share_btn:
                // Uses the share id and parameters fixed by the pass/fail decision in
                // loadArguments.
                ShareManager.getInstance().showShareDialog(shareId, getContextShareMap(), null);
                if (fromExamList) {
                    AppHelper.onEvent(buildEventNameOneOrFour("考试记录-考试结果-炫耀一下"));

                } else {
                    AppHelper.onEvent(buildEventNameOneOrFour("模拟考试-考试结果-炫耀一下"));
                }
                break;
            case R.id.exam_result_moon_btn:
                MoonManager.getInstance().trigger(ExamResult.this, moonEvent);
                AppHelper.onEvent(buildEventNameOneOrFour("模拟考试-考试结果-车神特权"));

                break;
            case R.id.exam_result_anwei_btn:
                // 跳转到段子页
                UrlDispatcher.dispatch("http://news.nav.app.example/article/joke",false);
                AppHelper.onEvent("考试结果-求安慰按钮");
                break;
            case R.id.close_btn:
                // The close button behaves exactly like the top-left back action, including the
                // lock check.
                doButtonLeft();
                break;
        }
    }

    private void restartExam() {
        // Goes back to the exam entry screen and closes this one, so the result page is not left
        // on the back stack.
        Intent intent = new Intent(this, ExamLogin.class);
        startActivity(intent);
        finish();
    }

    private DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // The large radius rounds the avatar into a circle for any normal image size.
        builder.displayer(new RoundedBitmapDisplayer(360));
        // The same placeholder is shown when loading fails and when the avatar URL is empty.
        builder.showImageOnFail(R.drawable.jiakao_kaoshijieguo_denglutouxiang);
        builder.showImageForEmptyUri(R.drawable.jiakao_kaoshijieguo_denglutouxiang);
        return builder.build();
    }

    @Override
    protected String getPageName() {
        return "考试结果页";
    }

    /**
     * Registered in onViewLoad and unregistered in onDestroy, so it only reacts while this screen
     * exists.
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                // Copies the nickname of the newly logged-in account into local settings and saves
                // it, so initUserInfo and later shares show the account name.
                String nickname = AccountManager.getInstance().getCurrentUser().getNickname();
                MyApplication.getInstance().getUserSettings().setNickname(nickname);
                MyApplication.getInstance().getUserSettings().save();
                initUserInfo();
            }
        }
    }
}
