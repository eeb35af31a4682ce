/*
 * Two-page ViewPager activity. One page launches knowledge, hard-question and easy-wrong practice
 * with done counts; the other launches three kinds of exam with pass/fail counts. Counts are read
 * from PracticeDao when the pages are built and again on every onResume, so they change after
 * returning from a launched screen. Exams load questions on a QuestionLoadThread behind a loading
 * view, and launchPractice then opens Practice2 in exam mode. Helper classes in this package call
 * back into the package-private refresh, animation, loading and launch methods.
 */
package com.zenranix.jiakao.android.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.SubjectPageActivity;
import com.zenranix.jiakao.android.data.ExamType;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.exam.ExamManager;
import com.zenranix.jiakao.android.question.QuestionRepository;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.ui.RabbitLoadingView;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class VipPracticeList extends SubjectPageActivity implements View.OnClickListener {
    /**
     * Holds both pages, and the refresh methods search it for their counter views, so it must be
     * set by initUI before onResume runs them.
     */
    private ViewPager viewPager;

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {
        super.onViewLoad(savedInstanceState, view);

        // Saves the VIP exam remind time through VipUtils each time the view loads, before the UI
        // is built.
        VipUtils.saveLastVipExamRemindTime(this);
        initUI();
    }

    private void initUI() {
        // Hides the common header; page switching is done by the left and right header views wired
        // below.
        findViewById(R.id.common_header).setVisibility(View.GONE);
        setTopTitle("VIP名师题库");

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.vip_practice_main_panel);

        View p1 = createPracticeView();
        View p2 = createExamView();

        viewPager = new ViewPager(this);
        setPagerAdapter(viewPager, p1, p2);
        setPageChangeListener(viewPager);
        // Opens on page index 1, the same index the right header selects in onClick.
        viewPager.setCurrentItem(1);
        viewGroup.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        findViewById(R.id.vip_practice_left_header).setOnClickListener(this);
        findViewById(R.id.vip_practice_right_header).setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(this);

        findViewById(R.id.banner).setOnClickListener(this);

        // PracticeHeaderAnimTask runs on the UI thread 300 ms later through the right header's
        // message queue.
        findViewById(R.id.vip_practice_right_header).postDelayed(new PracticeHeaderAnimTask(this), 300);
        preloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so numbers update after the user comes back from a launched
        // practice or exam. On the first launch this repeats what createPracticeView already set.
        refreshPracticeCounts();
        refreshExamStats();
    }

    private void preloadData() {
        ActivityTracker.execute(new UserCountLoadTask(this));
    }

    /**
     * Finds counters through viewPager and skips any that are not found. A count of 0 leaves the
     * previous text and icon in place, so a counter is never reset here.
     */
    final void refreshPracticeCounts() {
        TextView vip_knowledge_count = (TextView) viewPager.findViewById(R.id.vip_knowledge_text);
        if (vip_knowledge_count != null) {
            int countSpecialCards = PracticeDao.countSpecialCards();
            if (countSpecialCards > 0) {
                vip_knowledge_count.setText("做了" + countSpecialCards + "题");
                vip_knowledge_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiakao_icon_vip_dui_n, 0, 0, 0);
            }
        }
        TextView vip_nanti_count = (TextView) viewPager.findViewById(R.id.vip_nanti_text);
        if (vip_nanti_count != null) {
            int countCards60000 = PracticeDao.countCards60000();
            if (countCards60000 > 0) {
                vip_nanti_count.setText("做了" + countCards60000 + "题");
                vip_nanti_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiakao_icon_vip_dui_n, 0, 0, 0);
            }
        }
        TextView vip_yicuo_count = (TextView) viewPager.findViewById(R.id.vip_yicuo_text);
        if (vip_yicuo_count != null) {
            int countCards61000 = PracticeDao.countCards61000();
            if (countCards61000 > 0) {
                vip_yicuo_count.setText("做了" + countCards61000 + "题");
                vip_yicuo_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiakao_icon_vip_dui_n, 0, 0, 0);
            }
        }
    }

    /**
     * Each row shows the passed and not-passed totals for one ExamType with a "通过" or "未通过"
     * prefix. For example, 3 passed real exams shows "通过3".
     */
    final void refreshExamStats() {
        setPassRateText(R.id.quanzhen_pass_text, R.id.quanzhen_not_pass_text, ExamType.VIP_REAL_EXAM);
        setPassRateText(R.id.undone_pass_text, R.id.undone_not_pass_text, ExamType.VIP_UNDONE_FIRST_EXAM);
        setPassRateText(R.id.kaoqian_moni_pass_text, R.id.kaoqian_moni_not_pass_text, ExamType.INTELLIGENT_EXAM);
    }

    /**
     * Both lookups go through viewPager, and a missing view just skips its text.
     */
    private void setPassRateText(int passId, int notPassId, ExamType examType) {
        TextView textView = (TextView) viewPager.findViewById(passId);
        if (textView != null) {
            textView.setText("通过" + PracticeDao.countPassedExams(examType));
        }
        TextView notPass = (TextView) viewPager.findViewById(notPassId);
        if (notPass != null) {
            notPass.setText("未通过" + PracticeDao.countFailedExams(examType));
        }
    }

    private void setPagerAdapter(ViewPager viewPager, View p1, View p2) {
        PagerAdapter pagerAdapter = new PracticePagerAdapter(this, p1, p2);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setPageChangeListener(ViewPager viewPager) {
        viewPager.setOnPageChangeListener(new PracticePageChangeListener(this));
    }

    /**
     * Plays alpha and both scale axes together over 300 ms and ignores a null view. For example,
     * alpha 0.7 to 1 with scale 0.9 to 1 brightens and grows the view back to full size.
     */
    final void animateAlphaScale(View pLeftBtn, float alpha_from, float alpha_to, float scale_from, float scale_to) {
        if (pLeftBtn != null) {
            AnimatorSet set = new AnimatorSet();
            Animator first = ObjectAnimator.ofFloat(pLeftBtn, "alpha", alpha_from, alpha_to);
            first.setDuration(300);
            Animator second = ObjectAnimator.ofFloat(pLeftBtn, "scaleX", scale_from, scale_to);
            second.setDuration(300);
            Animator third = ObjectAnimator.ofFloat(pLeftBtn, "scaleY", scale_from, scale_to);
            third.setDuration(300);
            set.playTogether(first, second, third);
            set.start();
        }
    }

    /**
     * Same as animateAlphaScale, except alpha always runs from 1 to 0.7, dimming the view while it
     * scales.
     */
    final void animateDimScale(View pLeftBtn, float scale_from, float scale_to) {
        if (pLeftBtn != null) {
            AnimatorSet set = new AnimatorSet();
            Animator first = ObjectAnimator.ofFloat(pLeftBtn, "alpha", 1f, 0.7f);
            first.setDuration(300);
            Animator second = ObjectAnimator.ofFloat(pLeftBtn, "scaleX", scale_from, scale_to);
            second.setDuration(300);
            Animator third = ObjectAnimator.ofFloat(pLeftBtn, "scaleY", scale_from, scale_to);
            third.setDuration(300);
            set.playTogether(first, second, third);
            set.start();
        }
    }

    /**
     * Builds the practice page and fills its three counters once. Unlike refreshPracticeCounts it
     * does not null-check the views, so the layout must contain them.
     */
    private View createPracticeView() {
        View view = View.inflate(this, R.layout.jiakao_vip_practice_fragment, null);

        TextView vip_knowledge_count = (TextView) view.findViewById(R.id.vip_knowledge_text);
        int countSpecialCards = PracticeDao.countSpecialCards();
        if (countSpecialCards > 0) {
            vip_knowledge_count.setText("做了" + countSpecialCards + "题");
            vip_knowledge_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiakao_icon_vip_dui_n, 0, 0, 0);
        }

        TextView vip_nanti_count = (TextView) view.findViewById(R.id.vip_nanti_text);
        int countCards60000 = PracticeDao.countCards60000();
        if (countCards60000 > 0) {
            vip_nanti_count.setText("做了" + countCards60000 + "题");
            vip_nanti_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiakao_icon_vip_dui_n, 0, 0, 0);
        }

        TextView vip_yicuo_count = (TextView) view.findViewById(R.id.vip_yicuo_text);
        int countCards61000 = PracticeDao.countCards61000();
        if (countCards61000 > 0) {
            vip_yicuo_count.setText("做了" + countCards61000 + "题");
            vip_yicuo_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiakao_icon_vip_dui_n, 0, 0, 0);
        }

        ImageView bottomImage = (ImageView) view.findViewById(R.id.bottom_image);
        // Any kemu style other than KEMU_1 gets the second image.
        if (AppHelper.currentKemuStyle() == KemuStyle.KEMU_1) {
            bottomImage.setImageResource(R.drawable.jiakao_vip_down_kemuyi);
        } else {
            bottomImage.setImageResource(R.drawable.jiakao_vip_down_kemusi);
        }

        view.findViewById(R.id.vip_practice_knowledge).setOnClickListener(this);
        view.findViewById(R.id.vip_practice_nanti).setOnClickListener(this);
        view.findViewById(R.id.vip_practice_yicuo).setOnClickListener(this);

        return view;
    }

    private View createExamView() {
        View view = View.inflate(this, R.layout.jiakao_vip_exam_fragment, null);

        CheckBox remindBtn = (CheckBox) view.findViewById(R.id.vip_exam_remind_btn);
        // The saved state is set before the listener is attached, so the initial setChecked does
        // not trigger ExamRemindSwitchListener.
        remindBtn.setChecked(VipUtils.isVipExamRemind(this));
        remindBtn.setOnCheckedChangeListener(new ExamRemindSwitchListener(this));

        view.findViewById(R.id.vip_exam_quanzhen).setOnClickListener(this);
        view.findViewById(R.id.vip_exam_undone).setOnClickListener(this);
        view.findViewById(R.id.vip_exam_kaoqian_moni).setOnClickListener(this);

        return view;
    }

    /**
     * main_panel must be a FrameLayout or the cast fails. The overlay and root view are passed to
     * the thread, and this method never removes the overlay itself.
     */
    private void startExamWithProgress(ExamType examType, String basePageName) {
        FrameLayout rootView = (FrameLayout) findViewById(R.id.main_panel);
        RabbitLoadingView rabbitLoadingView = new RabbitLoadingView(this);
        rootView.addView(rabbitLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new QuestionLoadThread(this, examType, basePageName, rootView, rabbitLoadingView).start();
    }

    /**
     * INTELLIGENT_EXAM uses QuestionRepository with the current car and kemu style. The other two
     * exam types both get ExamManager's createExamQuestions, so the type does not change their
     * questions here.
     */
    final List<Question> loadQuestions(ExamType examType) {
        return examType == ExamType.INTELLIGENT_EXAM ?
                QuestionRepository.getIntelligentExamQuestions(AppHelper.currentCarStyle(), AppHelper.currentKemuStyle()) :
                ExamManager.getInstance().createExamQuestions();
    }

    /**
     * The extra keys must match exactly the ones Practice2 reads; the exam type is also passed so
     * Practice2 can tell which exam it runs.
     */
    final void launchPractice(ExamType examType, String basePageName, QuestionDataList questionDataList) {
        Intent intent = new Intent(this, Practice2.class);
        intent.putExtra("__pratice_mode__", Practice2.MODE_EXAM);
        intent.putExtra("base_page_name", basePageName);
        intent.putExtra("__exam_data_list__", questionDataList);
        intent.putExtra("__intent_exam_type__", examType);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_practice;
    }

    @Override
    public String getStatName() {
        return "VIP保过题库";
    }

    /**
     * Handles every click registered in initUI, createPracticeView and createExamView, and ids not
     * listed do nothing. Practice entries open their screens directly. The three exam entries go
     * through startExamWithProgress, reusing the stat event text as the base page name.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_practice_knowledge: // 重点难点分类练习
                AppHelper.onEvent("VIP知识点分类");
                startActivity(new Intent(this, VIPKnowledgeList.class));
                break;
            case R.id.vip_practice_nanti: // 难题逐步攻克
                AppHelper.onEvent("VIP难题逐步攻克");
                Intent nan_intent = new Intent(this, Practice2.class);
                nan_intent.putExtra("__pratice_mode__", Practice2.MODE_HARD);
                startActivity(nan_intent);
                break;
            case R.id.vip_practice_yicuo: // 易错题集
                AppHelper.onEvent("VIP易错题集");
                Intent yi_intent = new Intent(this, Practice2.class);
                yi_intent.putExtra("__pratice_mode__", Practice2.MODE_EASY_WRONG);
                startActivity(yi_intent);
                break;
            case R.id.vip_exam_quanzhen:
                AppHelper.onEvent("VIP全真模拟考试");
                startExamWithProgress(ExamType.VIP_REAL_EXAM, "VIP全真模拟考试");
                break;
            case R.id.vip_exam_kaoqian_moni:
                AppHelper.onEvent("VIP智能考试");
                startExamWithProgress(ExamType.INTELLIGENT_EXAM, "VIP智能考试");
                break;
            case R.id.vip_exam_undone:
                AppHelper.onEvent("VIP优先考未做题");
                startExamWithProgress(ExamType.VIP_UNDONE_FIRST_EXAM, "VIP优先考未做题");
                break;
            case R.id.back_btn:
                finish();
                break;
            // The two headers only move the pager; any header animation comes from the page change
            // listener.
            case R.id.vip_practice_left_header: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.vip_practice_right_header: {
                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.banner:
                startActivity(new Intent(this, VipRightsActivity.class));
                AppHelper.onEvent("VIP顶部banner");
                break;
        }
    }
}
