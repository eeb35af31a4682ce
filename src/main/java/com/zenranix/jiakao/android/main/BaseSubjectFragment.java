/*
 * Shared base for the subject home pages. It holds the user settings and the description view at
 * the top of the page, and it offers entry actions. Each action logs an event through
 * AppHelper.onEvent and then opens a practice, list, rank, web or club screen. onViewCreated binds
 * descView through the subclass's findViewById, so a subclass must have its root view ready by
 * then. onViewCreated also applies the starting top offset when setBehindViewEnabled(true) was
 * called earlier, and it installs the description click handler. The self-exam flow shows a shared
 * progress dialog, runs CodeFetchRunnable through ActivityTracker.execute, and hands the resulting
 * URL back through postSelfExamUpdate.
 */
package com.zenranix.jiakao.android.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.PracticeSyncManager;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.ExamBaseActivity;
import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.RankWebView;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseSubjectFragment extends ExamBaseActivity implements View.OnClickListener {

    protected UserSettings userProgress;

    protected ScrollView scrollView;
    protected TextView descView;

    private AdView adView;
    /**
     * Read only in onViewCreated, so it has an effect only if set before the view is created.
     */
    private boolean behindViewEnabled;
    /**
     * Last top margin applied to descView, in pixels. It is 0 at start and is reset to 0 in
     * onDestroy.
     */
    private int currentTopMargin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProgress = MyApplication.getInstance().getUserSettings();
    }

    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    /**
     * Clamps offset to the range [-2d, -d], where d is main_behind_view_top_margin, then shifts it
     * by d. With d=100: offset 0 becomes -100 and margin 0; offset -150 gives margin -50; offset
     * -300 becomes -200 and margin -100.
     */
    public void adjustTopMargin(int offset) {
        // Runs only on API levels above JELLY_BEAN_MR1. On older devices the call does nothing and
        // the margin stays as laid out.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int minMargin = -getResources().getDimensionPixelOffset(R.dimen.main_behind_view_top_margin);
            if (offset > minMargin) {
                offset = minMargin;
            }
            int maxMargin = minMargin * 2;
            if (offset < maxMargin) {
                offset = maxMargin;
            }
            int margin = offset - minMargin;
            applyTopMargin(margin);
        }
    }

    private void applyTopMargin(int margin) {
        // Skips the relayout when the margin is unchanged. A first request for 0 therefore does
        // nothing. descView must already be bound, and its parent must be a RelativeLayout, or the
        // cast fails.
        if (currentTopMargin != margin) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) descView.getLayoutParams();
            lp.topMargin = margin;
            descView.setLayoutParams(lp);
            currentTopMargin = margin;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        descView = (TextView) findViewById(R.id.frag_main_subject_desc);
        if (behindViewEnabled) {
            // An offset of -2d sits at the lower clamp, so the description starts shifted up by
            // the full d.
            adjustTopMargin(-2 * getResources().getDimensionPixelOffset(R.dimen.main_behind_view_top_margin));
        }
        setupDescClick();
    }

    protected void setupDescClick() {
        // No listener is installed when there is no context to cast.
        Activity activity = (Activity) getContext();
        if (activity != null) {
            descView.setOnClickListener(new DescClickListener(this, activity));
        }
    }

    public void updateDescArrow(boolean show) {
        if (getActivity() == null) {
            return;
        }
        Drawable drawable;
        // true shows the drop-down arrow and false the drop-up arrow, placed on the right side of
        // the text.
        if (show) {
            drawable = getActivity().getResources().getDrawable(R.drawable.ic_drop_down);
        } else {
            drawable = getActivity().getResources().getDrawable(R.drawable.ic_drop_up);
        }
        descView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }

        // Clearing the cache makes the next non-zero margin request write its layout params again.
        currentTopMargin = 0;
    }

    public void startPracticeInOrder() {
        AppHelper.onEvent(buildEventName("顺序练习"));
        UserSettings ds = MyApplication.getInstance().getUserSettings();
        // Position of the sequential practice, kept per current subject and car style. It is
        // zero-based, which is why the prompt shows index + 1.
        int index = PracticeSyncManager.getInstance().getPracticeIndex(AppHelper.currentKemuStyle(), AppHelper.currentCarStyle());
        // The prompt appears only when the last practice is older than the threshold and index >
        // 0. With index 4 the dialog asks about question 5 and offers to continue or restart.
        // Otherwise practice starts at once.
        long lastTime = ds.getLastPracticeTime();
        // 超过两天未练习时询问是否从上次位置继续
        if (System.currentTimeMillis() - lastTime > 172800000L && index > 0) {
            AppHelper.showConfirmDialog(getActivity(),
                    "您上次做到第" + (index + 1) + "题，想要继续练习吗？",
                    "继续上次", "重新开始",
                    new PracticeIndexClickListener(this, index),
                    new PracticeStartClickListener(this));
            return;
        } else {
            Intent in = new Intent(getActivity(), Practice2.class);
            in.putExtra("__pratice_mode__", Practice2.MODE_SEQUENCE);
            // A resume position is passed only when there is one, so index 0 starts from the
            // beginning.
            if (index > 0) {
                in.putExtra("__from_index__", index);
            }
            startActivity(in);
        }
    }

    public void openRank() {
        AppHelper.onEvent(buildEventName("排行榜"));
        Intent i2 = new Intent(getActivity(), RankWebView.class);
        startActivity(i2);
    }

    public void startUndonePractice() {
        AppHelper.onEvent(buildEventName("未做题"));
        CommonListAdapter.ListItem listItem = PracticeDao.buildUndoneCard();

        // Unchecked cast of the card's "ids" entry. Elements are unboxed in the loop, so a null id
        // would throw NullPointerException.
        List<Integer> questionRefIds = (List<Integer>) listItem.data.get("ids");

        // With no undone questions the user is sent toward the exam instead. The negative button
        // has no listener.
        if (MiscUtils.isEmptyCollection(questionRefIds)) {
            AppHelper.showConfirmDialog(getActivity(), "您已做完所有题目，赶紧去参加考试吧！", "确定", "取消",
                    new ExamLoginClickListener(this), null);
            return;
        }

        // 顺序组卷
        int start = 0;

        List<Question> questions = new LinkedList<Question>();
        for (int id : questionRefIds) {
            Question question = new Question(id);
            questions.add(question);
        }
        // The id-only Question list travels inside the Intent, so QuestionDataList must fit a
        // putExtra overload (Parcelable or Serializable).
        QuestionDataList dataList = new QuestionDataList(questions);

        Intent intent1 = new Intent(getActivity(), Practice2.class);
        intent1.putExtra("__pratice_mode__", Practice2.MODE_INTENSIVE);
        intent1.putExtra("__qiang_hua_data_list__", dataList);
        intent1.putExtra("__intent_title__", listItem.title);
        intent1.putExtra("__from_index__", start);// 从哪里开始

        getActivity().startActivity(intent1);
    }

    public void startRandomPractice() {
        AppHelper.onEvent(buildEventName("随机练习"));
        UserSettings ds = MyApplication.getInstance().getUserSettings();
        // Random and hard practice resume from the settings' last question index, not from the
        // sync manager's sequential index.
        int index = ds.getLastQuestionIndex();
        Intent in = new Intent(getActivity(), Practice2.class);
        in.putExtra("__pratice_mode__", Practice2.MODE_RANDOM);
        in.putExtra("__from_index__", index);
        startActivity(in);
    }

    public void openExamRecords() {
        AppHelper.onEvent(buildEventName("考试记录"));
        Intent in = new Intent(getActivity(), CommonList.class);
        in.putExtra("__list_type__", 2039);
        in.putExtra("__title__", "考试记录");
        startActivity(in);
    }

    public void showNotOpened() {
        MiscUtils.logMessage("暂未开通");
    }

    public void startFavoritesPractice() {
        AppHelper.onEvent(buildEventName("收藏题"));
        // Counts favorites for the current subject only. With zero favorites just a message is
        // logged and no screen opens.
        int favs = PracticeDao.countFavoritesByKemu(AppHelper.currentKemuStyle());
        if (favs > 0) {
            Intent in = new Intent(getActivity(), Practice2.class);
            in.putExtra("__chapter__", 0);// 练习模式
            in.putExtra("__pratice_mode__", Practice2.MODE_FAVORITE);// 收藏模式
            getActivity().startActivity(in);
        } else {
            MiscUtils.logMessage("当前收藏为空哟！");
        }
    }

    public void startWrongPractice() {
        AppHelper.onEvent(buildEventName("答错题"));
        // Same pattern as favorites: the error-practice screen opens only when the current subject
        // has at least one wrong answer.
        int errorQuestions = PracticeDao.countErrorsByKemu(AppHelper.currentKemuStyle());
        if (errorQuestions > 0) {
            Intent in = new Intent(getActivity(), Practice2.class);
            in.putExtra("__chapter__", 0);// 练习模式
            in.putExtra("__pratice_mode__", Practice2.MODE_ERROR);// 错题模式
            getActivity().startActivity(in);
        } else {
            MiscUtils.logMessage("当前错题为空哟！");
        }
    }

    public void openSpecialPractice() {
        AppHelper.onEvent(buildEventName("专项练习"));
        Intent in = new Intent(getActivity(), CommonList.class);
        in.putExtra("__list_type__", 3000);
        in.putExtra("__title__", "专项练习");
        startActivity(in);
    }

    public void startHardPractice() {
        AppHelper.onEvent(buildEventName("难题攻克"));
        int index = MyApplication.getInstance().getUserSettings().getLastQuestionIndex();
        Intent in = new Intent(getActivity(), Practice2.class);
        in.putExtra("__pratice_mode__", Practice2.MODE_HARD);
        in.putExtra("__from_index__", index);
        startActivity(in);
    }

    // ---------------------------自学直考-------------------------------
    ProgressDialog progressDialog;

    public void startSelfExam(String code) {
        AppHelper.onEvent(buildEventName("自学直考"));
        // The dialog is created lazily once, reused on later calls, and cannot be closed by
        // touching outside it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        // The fetch runs through ActivityTracker.execute, and its result comes back through
        // postSelfExamUpdate.
        ActivityTracker.execute(new CodeFetchRunnable(this, code));
    }

    /**
     * Package-private and final, so same-package helpers can call it and subclasses cannot change
     * it. The page opening is posted via ActivityTracker.postOnUiThread.
     */
    final void postSelfExamUpdate(final String url) {
        ActivityTracker.postOnUiThread(new OpenWebPageRunnable(this, url));
    }

    public void openClub(long clubId) {
        Intent intent = new Intent(getActivity(), ClubMainActivity.class);
        intent.putExtra("__club_id__", clubId);
        startActivity(intent);
    }


    protected void initSubjectViews() {

    }

    private static final String SHOW_SKILL_HOT_POINT_KEY = "Subject2Controller.SHOW_SKILL_HOT_POINT_KEY";

    /**
     * Defaults to true until setShowSkillHotPoint stores a value under this key in the
     * "new_questions_first_login" group.
     */
    public static boolean isShowSkillHotPoint() {
        return MiscUtils.getPreferenceBoolean("new_questions_first_login", SHOW_SKILL_HOT_POINT_KEY, true);
    }

    public static void setShowSkillHotPoint(boolean showSkillHotPoint) {
        MiscUtils.setPreferenceBoolean("new_questions_first_login", SHOW_SKILL_HOT_POINT_KEY, showSkillHotPoint);
    }

    protected void updateDescVisibility() {
        KemuStyle kemuStyle = AppHelper.currentKemuStyle();
        // The description is hidden only for KEMU_CERTIFICATE and shown for every other subject.
        if (kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
        }
    }

    public void setBehindViewEnabled(boolean behindViewEnabled) {
        this.behindViewEnabled = behindViewEnabled;
    }

    protected abstract void onPageReady();

    /**
     * Must resolve ids inside the subclass's own root view. onViewCreated here depends on it to
     * find descView.
     */
    protected abstract View findViewById(int resId);
}
