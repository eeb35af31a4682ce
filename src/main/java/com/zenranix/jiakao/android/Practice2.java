package com.zenranix.jiakao.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.PracticeSyncManager;
import cn.callalin.android.synchronization.SyncProgressManager;

import com.zenranix.jiakao.android.adapter.AnswerCardAdapter;
import com.zenranix.jiakao.android.controller.ExamController;
import com.zenranix.jiakao.android.controller.QuestionController;
import com.zenranix.jiakao.android.controller.exam.ExamCountdown;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.ExamSession;
import com.zenranix.jiakao.android.data.ExamType;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.event.practice.SubmitExamEvent;
import com.zenranix.jiakao.android.event.practice.UpdateExamTimeLabelEvent;
import com.zenranix.jiakao.android.exam.ExamManager;
import com.zenranix.jiakao.android.question.PracticeResult;
import com.zenranix.jiakao.android.question.QuestionManager;
import com.zenranix.jiakao.android.question.QuestionRepository;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.ui.PracticeResultView;
import com.zenranix.jiakao.android.ui.PracticeViewPager;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 做题页：章节、顺序、随机、收藏、错题、专项、知识点等练习，模拟考试和查看试卷都在这里。
 * 练习方式由 "__pratice_mode__" 决定，作答记进做题记录和这种练习的答题卡（tag）；考试时计时、交卷后打开成绩页。
 */
public class Practice2 extends BrightnessActivity implements QuestionController.Callback, ExamSession,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int MODE_CHAPTER = 1;
    public static final int MODE_SEQUENCE = 2;
    public static final int MODE_RANDOM = 3;
    public static final int MODE_FAVORITE = 4;
    public static final int MODE_ERROR = 5;
    public static final int MODE_VIEW_ANSWER = 6;
    public static final int MODE_EXAM = 7;
    public static final int MODE_INTENSIVE = 8;
    public static final int MODE_KNOWLEDGE = 9;
    public static final int MODE_HARD = 10;
    public static final int MODE_VIP_KNOWLEDGE = 11;
    public static final int MODE_RIGHT = 12;
    public static final int MODE_EASY_WRONG = 13;

    /** 答题卡的 tag：章节练习用章节号，专项练习用专项的 tag，其余按练习方式 */
    static final int TAG_SEQUENCE = 1000;
    static final int TAG_RANDOM = 2000;
    static final int TAG_FAVORITE = 3000;
    static final int TAG_ERROR = 4000;
    static final int TAG_RIGHT = 5000;
    static final int TAG_HARD = 60000;
    static final int TAG_EASY_WRONG = 61000;

    /** 作答后翻到下一题的延迟 */
    private static final long NEXT_DELAY = 300L;

    UserSettings userSettings;
    PracticeViewPager questionPager;
    QuestionManager questionManager;
    QuestionController questionController;
    PracticeResultView resultView;
    int questionCount;
    /** 代码正在翻页（作答后自动翻、从答题卡跳转） */
    boolean autoScrolling;
    /** 考试答错太多时选了继续答题，不再提示 */
    boolean continueAfterFail;

    private int mode;
    private int tag;
    private int chapter;
    private String title;
    private boolean reviewMode;
    private int currentIndex;
    private int savedIndex = -1;
    private boolean failDialogShown;
    private boolean examSubmitted;

    private ExamType examType;
    private ExamCountdown countdown;
    private int examId;
    private ExamRecord examRecord;

    private TextView favorButton;
    private TextView cardButton;
    private TextView explainButton;
    private View answerCardPanel;
    private TextView answerCardSummary;
    private AnswerCardAdapter answerCardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.practice2;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        userSettings = MyApplication.getInstance().getUserSettings();
        mode = getIntent().getIntExtra("__pratice_mode__", MODE_SEQUENCE);
        chapter = getIntent().getIntExtra("__chapter__", 0);
        reviewMode = mode == MODE_VIEW_ANSWER;

        List<Question> questions = null;
        if (savedInstanceState != null) {
            QuestionDataList saved = savedInstanceState.getParcelable("practice_questions");
            if (saved != null) {
                questions = saved.getQuestionList();
            }
        }
        int fromIndex = getIntent().getIntExtra("__from_index__", 0);
        if (questions == null) {
            questions = loadQuestions();
        } else if (isExamMode()) {
            examType = (ExamType) getIntent().getSerializableExtra("__intent_exam_type__");
            if (examType == null) {
                examType = ExamType.NORMAL_UNDONE_FIRST_EXAM;
            }
            title = "模拟考试";
        }
        if (savedInstanceState != null) {
            fromIndex = savedInstanceState.getInt("practice_index", fromIndex);
        }
        if (questions == null || questions.isEmpty()) {
            showMessage("没有可以练习的题目");
            finish();
            return;
        }

        questionManager = new QuestionManager(questions, tag, isExamMode());
        if (tag > 0 && !isExamMode() && !reviewMode) {
            questionManager.restoreAnswers(PracticeDao.getAnswerCards(tag));
        }
        questionCount = questions.size();
        initViews();

        currentIndex = Math.max(0, Math.min(fromIndex, questionCount - 1));
        savedIndex = currentIndex;
        questionPager.setCurrentItem(currentIndex, false);
        onPageSelected(currentIndex);
        updateProgress();

        if (isExamMode()) {
            startExam(savedInstanceState);
        }
    }

    /**
     * 按练习方式取题，同时定下答题卡的 tag 和标题
     */
    private List<Question> loadQuestions() {
        String basePageName = getIntent().getStringExtra("base_page_name");
        switch (mode) {
            case MODE_CHAPTER: {
                int section = getIntent().getIntExtra("__section__", 0);
                tag = chapter;
                title = MiscUtils.isNotEmpty(basePageName) ? basePageName : QuestionRepository.getChapterTitle(chapter);
                return QuestionRepository.toQuestions(QuestionRepository.getQuestionIds(chapter, section));
            }
            case MODE_RANDOM:
                tag = TAG_RANDOM;
                title = "随机练习";
                return QuestionRepository.toQuestions(getRandomOrder());
            case MODE_FAVORITE:
                tag = TAG_FAVORITE;
                title = "我的收藏";
                return PracticeDao.getFavoriteQuestions(chapter);
            case MODE_ERROR:
                tag = TAG_ERROR;
                title = "我的错题";
                return PracticeDao.getErrorQuestions(chapter);
            case MODE_RIGHT:
                tag = TAG_RIGHT;
                title = "我的对题";
                return PracticeDao.getCorrectQuestions(chapter);
            case MODE_VIEW_ANSWER: {
                String customTitle = getIntent().getStringExtra("intent_custom_title_name");
                title = MiscUtils.isNotEmpty(customTitle) ? customTitle : "查看试卷";
                return listOf((QuestionDataList) getIntent().getParcelableExtra("__view_answer_data_list__"));
            }
            case MODE_EXAM:
                examType = (ExamType) getIntent().getSerializableExtra("__intent_exam_type__");
                if (examType == null) {
                    examType = ExamType.NORMAL_UNDONE_FIRST_EXAM;
                }
                title = "模拟考试";
                return listOf((QuestionDataList) getIntent().getParcelableExtra("__exam_data_list__"));
            case MODE_INTENSIVE: {
                tag = getIntent().getIntExtra("__tag_id__", 0);
                String intentTitle = getIntent().getStringExtra("__intent_title__");
                title = MiscUtils.isNotEmpty(intentTitle) ? intentTitle : "专项练习";
                return listOf((QuestionDataList) getIntent().getParcelableExtra("__qiang_hua_data_list__"));
            }
            case MODE_KNOWLEDGE:
            case MODE_VIP_KNOWLEDGE: {
                int knowledgeId = getIntent().getIntExtra("intent_knowledge_id", 0);
                tag = QuestionRepository.TAG_KNOWLEDGE_BASE + knowledgeId;
                title = "知识点练习";
                return QuestionRepository.toQuestions(QuestionRepository.getKnowledgeQuestionIds(knowledgeId));
            }
            case MODE_HARD:
                tag = TAG_HARD;
                title = "难题攻克";
                return QuestionRepository.toQuestions(QuestionRepository.getHardQuestionIds());
            case MODE_EASY_WRONG:
                tag = TAG_EASY_WRONG;
                title = "易错题集";
                return QuestionRepository.toQuestions(QuestionRepository.getEasyWrongQuestionIds());
            case MODE_SEQUENCE:
            default:
                mode = MODE_SEQUENCE;
                tag = TAG_SEQUENCE;
                title = "顺序练习";
                return QuestionRepository.toQuestions(ExamConfig.getAllQuestionIdList());
        }
    }

    private static List<Question> listOf(QuestionDataList dataList) {
        return dataList != null ? dataList.getQuestionList() : null;
    }

    /**
     * 随机练习的出题顺序：题库没变时沿用上次打乱的顺序（接着上次的位置做），变了就重新打乱并存下
     */
    private List<Integer> getRandomOrder() {
        List<Integer> all = ExamConfig.getAllQuestionIdList();
        List<Integer> stored = userSettings.getPracticeIds();
        if (stored.size() == all.size() && new HashSet<Integer>(stored).equals(new HashSet<Integer>(all))) {
            return stored;
        }
        List<Integer> order = new ArrayList<Integer>(all);
        Collections.shuffle(order);
        userSettings.setPracticeIds(order);
        userSettings.setPracticeCount(order.size());
        userSettings.setPracticeIndex(0);
        userSettings.save();
        return order;
    }

    private void initViews() {
        setTopTitle(title);
        hideRightButton();
        boolean night = userSettings.isNightMode();

        resultView = (PracticeResultView) findViewById(R.id.practice_result_view);
        resultView.applyTheme(night);
        resultView.setOnResultShownListener(new PracticeResultView.OnResultShownListener() {
            @Override
            public void onResultShown(PracticeResult result) {
                if (result.isExam()) {
                    submitExam();
                }
            }
        });
        if (mode == MODE_VIEW_ANSWER && !getIntent().getBooleanExtra("intent_show_answer_card_reslut_panel", true)) {
            resultView.setVisibility(View.GONE);
        }

        questionPager = (PracticeViewPager) findViewById(R.id.practice_pager);
        questionController = new QuestionController(this, questionManager, this);
        questionController.setNightMode(night);
        questionPager.setAdapter(questionController);
        questionPager.addOnPageChangeListener(this);

        favorButton = (TextView) findViewById(R.id.practice_favor_btn);
        cardButton = (TextView) findViewById(R.id.practice_card_btn);
        explainButton = (TextView) findViewById(R.id.practice_explain_btn);
        favorButton.setOnClickListener(this);
        cardButton.setOnClickListener(this);
        explainButton.setOnClickListener(this);
        View submitButton = findViewById(R.id.practice_submit_btn);
        submitButton.setOnClickListener(this);
        if (isExamMode()) {
            favorButton.setVisibility(View.GONE);
            explainButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        } else if (mode == MODE_VIEW_ANSWER) {
            explainButton.setVisibility(View.GONE);
        }

        answerCardPanel = findViewById(R.id.answer_card_panel);
        new QuestionPage(answerCardPanel);
        answerCardSummary = (TextView) findViewById(R.id.answer_card_summary);
        View clearButton = findViewById(R.id.answer_card_clear);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(tag > 0 && !isExamMode() && !reviewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.answer_card_close).setOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.answer_card_grid);
        answerCardAdapter = new AnswerCardAdapter(this, questionManager, isExamMode());
        grid.setAdapter(answerCardAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answerCardPanel.setVisibility(View.GONE);
                goToQuestion(position, 0);
            }
        });
    }

    // ---------------------------------------------------------------- 作答

    @Override
    public boolean isExamMode() {
        return mode == MODE_EXAM;
    }

    @Override
    public boolean isReviewMode() {
        return reviewMode;
    }

    @Override
    public void onAnswer(int position, int selectedIndex) {
        if (reviewMode) {
            return;
        }
        Question question = questionManager.getQuestion(position);
        boolean right = questionManager.answer(question, selectedIndex);
        if (!isExamMode()) {
            userSettings.setLastPracticeTime(System.currentTimeMillis());
        }
        questionController.refresh();
        answerCardAdapter.notifyDataSetChanged();
        ActivityTracker.postOnUiThread(new UpdateProgressRunnable(this));

        if (isExamMode()) {
            if (!continueAfterFail && !failDialogShown
                    && ExamManager.getInstance().isFailed(questionManager.getErrorCount(), questionCount)) {
                failDialogShown = true;
                showFailDialog();
            } else if (position + 1 < questionCount) {
                goToQuestion(position + 1, NEXT_DELAY);
            } else if (questionManager.getAnsweredCount() == questionCount) {
                countdown.showSubmitDialog(this, false);
            }
        } else if (right) {
            goToQuestion(position + 1, NEXT_DELAY);
        }
    }

    /**
     * 考试已经答错太多、不可能及格时问要不要交卷
     */
    private void showFailDialog() {
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
        builder.setNightStyle(userSettings.isNightMode());
        builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
        builder.setCancelable(false);
        builder.setMessage("您已经答错了" + questionManager.getErrorCount() + "题，考试不合格，是否交卷？");
        builder.setPositiveButtonText("交卷");
        builder.setNegativeButtonText("继续答题");
        builder.setDialogCallback(new PracticeDialogCallback(this));
        builder.build().show();
    }

    /**
     * 答错太多后选了继续：翻到下一道没答的题
     */
    void continueExam() {
        int next = questionManager.nextUnanswered(currentIndex + 1);
        if (next >= 0) {
            goToQuestion(next, 0);
        }
    }

    PracticeResult getPracticeResult() {
        return questionManager.getResult();
    }

    /**
     * 清空这次练习的作答和答题卡，从第一题重新开始
     */
    void resetPractice() {
        questionManager.reset();
        resultView.hideResult();
        answerCardAdapter.notifyDataSetChanged();
        updateProgress();
        ActivityTracker.postOnUiThread(new PracticeStepRunnable(this));
        goToQuestion(0, 0);
    }

    /**
     * 交卷：停止计时、判题、存考试记录，然后打开成绩页
     */
    void submitExam() {
        if (countdown != null && !examSubmitted) {
            examSubmitted = true;
            countdown.submitExam(this);
        }
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void goToQuestion(int index, long delay) {
        if (delay > 0) {
            ActivityTracker.postDelayed(new GoToQuestionRunnable(this, index), delay);
        } else {
            new GoToQuestionRunnable(this, index).run();
        }
    }

    private void updateProgress() {
        new UpdateProgressRunnable(this).run();
        PracticeResult result = getPracticeResult();
        answerCardSummary.setText("答对" + result.getRightCount() + "题  答错" + result.getErrorCount()
                + "题  未做" + result.getUndoneCount() + "题");
    }

    // ---------------------------------------------------------------- 翻页与按钮

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        autoScrolling = false;
        Question question = questionManager.getQuestion(position);
        cardButton.setText((position + 1) + "/" + questionCount);
        favorButton.setText(question.isFavor() ? "已收藏" : "收藏");
        answerCardAdapter.setCurrentIndex(position);
        updateProgress();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.practice_favor_btn) {
            boolean favor = questionManager.toggleFavorite(questionManager.getQuestion(currentIndex));
            favorButton.setText(favor ? "已收藏" : "收藏");
            showMessage(favor ? "收藏成功" : "已取消收藏");
        } else if (id == R.id.practice_card_btn) {
            answerCardPanel.setVisibility(answerCardPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            updateProgress();
        } else if (id == R.id.answer_card_close) {
            answerCardPanel.setVisibility(View.GONE);
        } else if (id == R.id.practice_explain_btn) {
            reviewMode = !reviewMode;
            explainButton.setText(reviewMode ? "答题模式" : "背题模式");
            questionController.refresh();
        } else if (id == R.id.answer_card_clear) {
            showResetDialog();
        } else if (id == R.id.practice_submit_btn) {
            countdown.showSubmitDialog(this, false);
        }
    }

    private Dialog createConfirmDialog(String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.practice_confirm_dialog);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        return dialog;
    }

    private void showResetDialog() {
        Dialog dialog = createConfirmDialog("确定清空这里的做题记录吗？清空后从第一题重新开始。");
        Button confirm = (Button) dialog.findViewById(R.id.dialog_btn_1);
        confirm.setText("清空");
        confirm.setOnClickListener(new ConfirmResetClickListener(this, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.dialog_btn_2);
        cancel.setText("取消");
        cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 考试中退出：交卷、放弃考试或继续答题
     */
    private void showExitExamDialog() {
        Dialog dialog = createConfirmDialog("考试还没结束，您已回答了" + questionManager.getAnsweredCount()
                + "题(共" + questionCount + "题)，确定要离开吗？");
        Button submit = (Button) dialog.findViewById(R.id.dialog_btn_1);
        submit.setText("交卷");
        submit.setOnClickListener(new ConfirmSubmitClickListener(this, dialog));
        Button exit = (Button) dialog.findViewById(R.id.dialog_btn_2);
        exit.setText("放弃考试");
        exit.setOnClickListener(new ExitPracticeClickListener(this, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.dialog_btn_3);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("继续答题");
        cancel.setOnClickListener(new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void doButtonLeft() {
        if (isExamMode() && questionManager != null) {
            showExitExamDialog();
        } else {
            super.doButtonLeft();
        }
    }

    @Override
    public void onBackPressed() {
        if (answerCardPanel != null && answerCardPanel.getVisibility() == View.VISIBLE) {
            answerCardPanel.setVisibility(View.GONE);
        } else {
            doButtonLeft();
        }
    }

    // ---------------------------------------------------------------- 考试

    private void startExam(Bundle savedInstanceState) {
        countdown = new ExamCountdown(EventBus.getDefault(), ExamManager.getInstance().getExamMinutes() * 60);
        if (savedInstanceState != null && savedInstanceState.containsKey("exam_start_elapsed")) {
            // 页面重建：接着原来的计时，先弹出休息对话框，关掉后继续计时
            countdown.setStartElapsed(savedInstanceState.getLong("exam_start_elapsed"));
            countdown.setStartTime(savedInstanceState.getLong("exam_start_time"));
            countdown.setPausedDuration(savedInstanceState.getLong("exam_paused_duration"));
            countdown.setPauseStart(savedInstanceState.getLong("exam_saved_elapsed"));
            countdown.setPaused(true);
        }
        EventBus.getDefault().register(this);
        ExamController.attach(countdown);
        setTopTitle(ListUtils.formatMinutesSeconds(ExamManager.getInstance().getExamMinutes() * 60));
        countdown.startCountdown(this, questionCount, questionManager.getAnsweredCount());
    }

    public void onEvent(UpdateExamTimeLabelEvent event) {
        setTopTitle(event.getTimeValue());
    }

    public void onEvent(SubmitExamEvent event) {
        countdown.showSubmitDialog(this, true);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public List<Question> getQuestionList() {
        return questionManager.getQuestionList();
    }

    @Override
    public int getAnsweredCount() {
        return questionManager.getAnsweredCount();
    }

    @Override
    public int getErrorCount() {
        return questionManager.getErrorCount();
    }

    @Override
    public int getScore() {
        return questionManager.getResult().getScore();
    }

    @Override
    public ExamType getExamType() {
        return examType;
    }

    @Override
    public int getExamId() {
        return examId;
    }

    @Override
    public void setExamId(int examId) {
        this.examId = examId;
    }

    @Override
    public void setExamRecord(ExamRecord examRecord) {
        this.examRecord = examRecord;
    }

    public ExamRecord getExamRecord() {
        return examRecord;
    }

    // ---------------------------------------------------------------- 生命周期

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (questionManager == null) {
            return;
        }
        outState.putInt("practice_index", currentIndex);
        if (isExamMode() && countdown != null) {
            outState.putParcelable("practice_questions", new QuestionDataList(questionManager.getQuestionList()));
            outState.putLong("exam_start_elapsed", countdown.getStartElapsed());
            outState.putLong("exam_start_time", countdown.getStartTime());
            outState.putLong("exam_paused_duration", countdown.getPausedDuration());
            outState.putLong("exam_saved_elapsed", SystemClock.elapsedRealtime());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (questionController != null) {
            questionController.stopMedia();
        }
        saveProgress();
    }

    /**
     * 记下做到的位置，下次从这里接着做：章节、顺序、随机和专项练习各自记
     */
    private void saveProgress() {
        if (questionManager == null || currentIndex == savedIndex) {
            return;
        }
        savedIndex = currentIndex;
        switch (mode) {
            case MODE_CHAPTER:
                SyncProgressManager.getInstance().saveChapterProgress(String.valueOf(chapter), currentIndex,
                        AppHelper.currentCarStyle());
                break;
            case MODE_SEQUENCE:
                PracticeSyncManager.getInstance().savePracticeIndex(currentIndex, AppHelper.currentKemuStyle(),
                        AppHelper.currentCarStyle());
                break;
            case MODE_RANDOM:
                userSettings.setPracticeIndex(currentIndex);
                break;
            case MODE_INTENSIVE:
                if (tag > 0) {
                    SyncProgressManager.getInstance().saveTagProgress(String.valueOf(tag), currentIndex,
                            AppHelper.currentKemuStyle(), AppHelper.currentCarStyle());
                }
                break;
        }
        userSettings.save();
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) {
            countdown.onDestroy();
            ExamController.detach(countdown);
            EventBus.getDefault().unregister(this);
        }
        if (userSettings != null && !isExamMode()) {
            userSettings.setLastDestroyTime(System.currentTimeMillis());
            userSettings.save();
        }
        super.onDestroy();
    }

    /**
     * 盖在题目页上的面板（答题卡）：落在面板空白处的触摸由它吃掉，不会翻动下面的题目
     */
    static class QuestionPage {
        final View panel;

        QuestionPage(View panel) {
            this.panel = panel;
            panel.setOnTouchListener(new ConsumeTouchListener(this));
        }
    }

    @Override
    public String getStatName() {
        return "做题页-" + (title == null ? "" : title);
    }
}
