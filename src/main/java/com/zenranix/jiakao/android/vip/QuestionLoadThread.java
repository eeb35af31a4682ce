package com.zenranix.jiakao.android.vip;

import android.widget.FrameLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.ExamType;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.ui.RabbitLoadingView;

import java.util.List;

/**
 * 在后台出 VIP 考试的题，出好后在主线程去掉加载动画并开始考试
 */
class QuestionLoadThread extends Thread {
    final VipPracticeList activity;
    final ExamType examType;
    final String basePageName;
    final FrameLayout rootView;
    final RabbitLoadingView loadingView;

    QuestionLoadThread(VipPracticeList activity, ExamType examType, String basePageName,
                       FrameLayout rootView, RabbitLoadingView loadingView) {
        this.activity = activity;
        this.examType = examType;
        this.basePageName = basePageName;
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        final List<Question> questions = activity.loadQuestions(examType);
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.removeView(loadingView);
                if (MiscUtils.isEmptyCollection(questions)) {
                    DialogHelper.showToast("出题失败！");
                } else {
                    activity.launchPractice(examType, basePageName, new QuestionDataList(questions));
                }
            }
        });
    }
}
